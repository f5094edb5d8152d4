/*
 * Drives Android runtime permission requests for one permission or for a group, reporting outcomes
 * through PermissionCallback. A single request uses the permission's index in ALL_PERMISSIONS as
 * its request code and a group request uses 100; the activity passes its
 * onRequestPermissionsResult arguments back here, and the code decides the route. Refusal ends in
 * a dialog offering the app's system settings page. All dialogs are kept in one static field, so
 * dismissDialog reaches only the latest one, and R.array.permissions is read in the same index
 * order as ALL_PERMISSIONS.
 */
package cn.alviro.xui.util;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import cn.alviro.xui.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 权限检测与操作类
 */
@SuppressWarnings("deprecation")
public class PermissionUtil {
	/**
	 * requestCode为-2表示权限被拒绝，-3表示对话框被取消
	 */
	public static interface PermissionCallback {
		/**
		 * Success passes the permission index or 100 for a group, and the negative codes arrive
		 * through this same method, so implementations must check the value before acting on it.
		 */
		void onPermissionGranted(int requestCode);
	}

	/**
	 * Holds the most recent dialog from showDialog; each new dialog overwrites the reference
	 * without dismissing the previous one.
	 */
	private static AlertDialog dialog;
	private static final String TAG = PermissionUtil.class.getSimpleName();
	// 需要使用的权限列表
	private static final String[] ALL_PERMISSIONS = new String[] {
			Manifest.permission.RECORD_AUDIO, Manifest.permission.GET_ACCOUNTS,
			Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA,
			Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.ACCESS_COARSE_LOCATION,
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE };
	private static final String[] STORAGE_CAMERA_PERMISSIONS = {
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.CAMERA };
	private static final String[] AUDIO_CAMERA_STORAGE_PERMISSIONS = {
			Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
			Manifest.permission.READ_EXTERNAL_STORAGE };
	private static final String[] STORAGE_PERMISSIONS = {
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_EXTERNAL_STORAGE };

	/**
	 * 获取权限组中未授予的权限
	 * 
	 * @param activity
	 * @param willReject
	 *            true时返回需要说明理由的权限，false时返回其余未授予的权限
	 * @param permissionGroupIndex
	 *            0:存储与相机 1:录音、相机与存储 其他:存储
	 * @return 检查出错时返回null
	 */
	public static ArrayList<String> getMissingPermissions(Activity activity,
			boolean willReject, int permissionGroupIndex) {
		ArrayList<String> Permissions = new ArrayList<String>();
		String[] myPermissions;
		if (permissionGroupIndex == 0) {
			myPermissions = STORAGE_CAMERA_PERMISSIONS;
		} else if (permissionGroupIndex == 1) {
			myPermissions = AUDIO_CAMERA_STORAGE_PERMISSIONS;
		} else {
			myPermissions = STORAGE_PERMISSIONS;
		}
		for (int i = 0; i < myPermissions.length; i++) {
			String permission = myPermissions[i];
			int granted = -1;
			try {
				granted = ActivityCompat.checkSelfPermission(activity,
						permission);
			} catch (RuntimeException e) {
				// One failing check abandons the whole list, and requestPermissionGroup treats the
				// null as a reason to do nothing.
				return null;
			}
			// A granted permission is left out of both lists; an ungranted one lands in exactly
			// one, depending on whether the system wants a rationale shown, so two calls with
			// opposite willReject cover every missing permission.
			if (granted != PackageManager.PERMISSION_GRANTED) {
				if (ActivityCompat.shouldShowRequestPermissionRationale(
						activity, permission)) {
					if (willReject) {
						Permissions.add(permission);
					}
				} else {
					if (!willReject) {
						Permissions.add(permission);
					}
				}
			}
		}
		return Permissions;
	}

	public static void dismissDialog() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	/**
	 * 单个权限请求
	 * 
	 * @param activity
	 * @param permissionIndex
	 *            0:录音 1:获取帐号 2:获取手机状态 3:打电话 4:照相 5:精确定位 6:粗略定位 7:读文件 8:写文件
	 * @param callback
	 *            onPermissionGranted requestCode
	 */
	public static void requestPermission(Activity activity,
			int permissionIndex, PermissionCallback callback) {
		if (activity == null) {
			return;
		}
		// Out-of-range indexes return without calling the callback.
		if (permissionIndex < 0 || permissionIndex >= ALL_PERMISSIONS.length) {
			return;
		}
		// Below API 23 permissions are granted at install time, so the callback fires at once with
		// no check.
		int currentVersion = android.os.Build.VERSION.SDK_INT;
		if (currentVersion < 23) {
			callback.onPermissionGranted(permissionIndex);
			return;
		}

		String permission = ALL_PERMISSIONS[permissionIndex];
		int granted = -1;
		try {
			granted = ActivityCompat.checkSelfPermission(activity, permission);
		} catch (RuntimeException e) {
			Log.e(TAG, "RuntimeException:" + e.getMessage());
			return;
		}

		// Three outcomes: already granted calls back now; a permission needing a rationale shows
		// the explanation dialog first; otherwise the system prompt opens with the index as
		// request code and is answered later through onRequestPermissionsResult.
		if (granted != PackageManager.PERMISSION_GRANTED) {
			if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
					permission)) {
				showRationaleDialog(activity, permissionIndex, permission,
						callback);
			} else {
				ActivityCompat.requestPermissions(activity,
						new String[] { permission }, permissionIndex);
			}
		} else {
			callback.onPermissionGranted(permissionIndex);
		}
	}

	private static void showRationaleDialog(final Activity activity,
			final int permissionIndex, final String permission,
			final PermissionCallback callback) {

		// The hint is read from R.array.permissions at the same index, so that array needs at
		// least as many entries as ALL_PERMISSIONS.
		String hint = activity.getResources().getStringArray(R.array.permissions)[permissionIndex];
		showDialog(activity, hint, new AlertDialog.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				ActivityCompat.requestPermissions(activity,
						new String[] { permission }, permissionIndex);
			}
		}, new AlertDialog.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Pressing the negative button reports -3 and makes no request.
				callback.onPermissionGranted(-3);
			}
		});
	}

	public static void onRequestPermissionsResult(Activity activity,
			int requestCode, @NonNull String[] permissions,
			@NonNull int[] grantResults, PermissionCallback callback) {
		if (activity == null) {
			return;
		}
		// Code 100 is checked first as the group request; any other code is handled as a
		// single-permission index.
		if (requestCode == 100) {
			handleGrantResults(activity, permissions, grantResults, callback);
		} else {
			if (requestCode < 0 || requestCode >= ALL_PERMISSIONS.length) {
				return;
			}
			// Success needs exactly one result and it must be granted; an empty result array
			// counts as refusal.
			if (grantResults.length == 1
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				callback.onPermissionGranted(requestCode);
			} else {
				// Refusal reports -2 and then shows the settings dialog, whose negative button
				// reports -3 as well, so one refusal can produce two callbacks.
				callback.onPermissionGranted(-2);
				String hint = activity.getResources().getStringArray(R.array.permissions)[requestCode];
				showSettingsDialog(activity, hint, callback);
			}
		}
	}

	/**
	 * 请求组录音,相机，存储权限
	 * 
	 * @param activity
	 * @param callback
	 *            onPermissionGranted requestCode
	 */
	public static void requestPermissionGroup(final Activity activity,
			final PermissionCallback callback, int permissionGroupIndex) {
		// Both lists are computed before any prompt; null from either means a check failed, and
		// nothing is requested.
		final List<String> permissions = getMissingPermissions(activity, false,
				permissionGroupIndex);
		final List<String> permissionsRationale = getMissingPermissions(
				activity, true, permissionGroupIndex);
		if (permissions == null || permissionsRationale == null) {
			return;
		}
		// Permissions needing no rationale are prompted for directly; when both kinds are missing,
		// only that kind is requested in this call.
		if (permissions.size() > 0) {
			// 请求没有权限的
			ActivityCompat
					.requestPermissions(activity,
							permissions.toArray(new String[permissions.size()]),
							100);
		} else {
			if (permissionsRationale.size() > 0) {
				String hint = activity.getResources().getString(R.string.permission_camera_hint);
				OnClickListener positiveButtonListener = new OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						ActivityCompat
								.requestPermissions(
										activity,
										permissionsRationale
												.toArray(new String[permissionsRationale
														.size()]), 100);
					}
				};
				OnClickListener negativeButtonListener = new OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				};
				// This dialog's negative button does nothing, so the callback is not called on
				// that path.
				showDialog(activity, hint, positiveButtonListener,
						negativeButtonListener);

			} else {
				// Nothing is missing in the group, so success is reported with the group code.
				callback.onPermissionGranted(100);
			}
		}
	}

	private static void showDialog(
			final Activity activity,
			String hint,
			OnClickListener positiveButtonListener,
			OnClickListener negativeButtonListener) {
		// Non-cancelable, so the user must pick a button; the reference goes into the shared field
		// used by dismissDialog.
		dialog = new AlertDialog.Builder(activity).setMessage(hint).setCancelable(false)
				.setPositiveButton("确定", positiveButtonListener)
				.setNegativeButton("取消", negativeButtonListener).create();
		dialog.show();
	}

	private static void showSettingsDialog(final Activity activity,
			String hint, final PermissionCallback callback) {
		OnClickListener positiveButtonListener = new AlertDialog.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent();
				// Opens this app's details page in system settings, where the user can grant the
				// permission by hand; the callback is not called on this path.
				intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				Uri uri = Uri.fromParts("package", activity.getPackageName(),
						null);
				intent.setData(uri);
				activity.startActivity(intent);
			}
		};
		OnClickListener negativeButtonListener = new AlertDialog.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				callback.onPermissionGranted(-3);
			}
		};
		showDialog(activity, hint, positiveButtonListener,
				negativeButtonListener);
	}

	private static void handleGrantResults(final Activity activity,
			String[] permissions, int[] grantResults, PermissionCallback callback) {
		if (activity == null) {
			return;
		}
		Map<String, Integer> permissionGrantResults = new HashMap<String, Integer>();
		List<String> permissionsRejectList = new ArrayList<String>();
		// Pairs permissions with grantResults by index, so grantResults must be at least as long
		// as permissions.
		for (int i = 0; i < permissions.length; i++) {
			permissionGrantResults.put(permissions[i], grantResults[i]);
			if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
				permissionsRejectList.add(permissions[i]);
			}
		}
		// All granted reports 100; any refusal or an empty result shows the settings dialog, with
		// no negative callback before it.
		if (permissionsRejectList.size() == 0 && permissions.length > 0) {
			callback.onPermissionGranted(100);
		} else {
			String hint = "";
			String[] permissionListName = activity.getResources().getStringArray(R.array.permissions);
			// The hint names only the first permission in the result, found by matching it against
			// ALL_PERMISSIONS; with no match the hint stays empty, and a string array shorter than
			// the match index falls back to the fixed message.
			if (permissions != null && permissions.length > 0) {
				try {
					for (int j = 0; j < ALL_PERMISSIONS.length; j++) {
						if (permissions[0].equals(ALL_PERMISSIONS[j])) {
							hint = permissionListName[j];
						}
					}
				} catch (Exception e) {
					hint = "没有此权限，无法开启这个功能，请开启权限！";
				}
			} else {
				hint = "没有此权限，无法开启这个功能，请开启权限！";
			}
			showSettingsDialog(activity, hint, callback);
		}

	}

}
