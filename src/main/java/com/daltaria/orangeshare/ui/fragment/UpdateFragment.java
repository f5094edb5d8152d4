/*
 * Downloads an update package from a URL and launches the system installer. The caller sets
 * downloadUrl, cancelable and the version flag before creation. onFragmentCreated starts the
 * download at once on Wi-Fi, asks for confirmation on other networks, shows a toast when offline,
 * and does nothing when the URL is blank. On completion the file is copied to storage and
 * installed. On API 26 and above, when installs from unknown sources are not yet allowed, the user
 * is first sent to settings, and onActivityResult retries the install on return. A version flag of
 * 1 finishes the host activity after the installer launches or after a download error. A
 * cancelable value of false kills the process after launching the installer.
 */
package com.daltaria.orangeshare.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.FileProvider;

import cn.alviro.xui.XuiContext;
import cn.alviro.xui.dialog.LoadingDialog;
import cn.alviro.xui.event.NetworkEvent;
import cn.alviro.xui.res.ResourceUtils;
import cn.alviro.xui.fragment.AbstractFragment;
import cn.alviro.xui.thread.ThreadUtil;
import cn.alviro.xui.util.FileUtils2;
import cn.alviro.xui.util.LogUtil;
import cn.alviro.xui.util.StringUtil;
import cn.alviro.xui.util.ToastUtils;

import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.download.CacheManager;
import com.daltaria.orangeshare.download.CacheTask;
import com.daltaria.orangeshare.download.DownloadItem;
import com.daltaria.orangeshare.download.DownloadTask;
import com.daltaria.orangeshare.widget.dialog.BasicDialogWidget;

import java.io.File;

public class UpdateFragment extends AbstractFragment {

    /**
     * Assigned when the download starts. The progress dialog's dismiss listener reads it to cancel
     * an unfinished download.
     */
    private DownloadTask cacheTask;
    private LoadingDialog progressDialog;
    private String downloadUrl;
    /**
     * Set in onCacheComplete and reused by onActivityResult after the settings screen returns.
     */
    private String apkFilePath;

    /**
     * Identifies the return from the unknown-sources settings screen.
     */
    public final int REQUEST_CODE = 10086;

    /**
     * Controls both whether the progress dialog can be cancelled and whether the process is killed
     * after the installer launches.
     */
    private boolean cancelable = true;
    /**
     * Only the value 1 has an effect: the host activity is finished after an install launch or a
     * download error.
     */
    private int VersionFlag = 0;

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_update;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked. The install is retried whenever this request returns.
        if (requestCode == REQUEST_CODE) {
            installApk(apkFilePath);
        }
    }

    @Override
    protected void onFragmentCreated() {
        super.onFragmentCreated();
        // A blank URL leaves the fragment idle, with no download and no message.
        if (!StringUtil.isBlank(downloadUrl)) {
            if (NetworkEvent.isNetworkConnected()) {
                if (NetworkEvent.isWifiConnected()) {
                    startDownloadUpdates();
                } else {
                    BasicDialogWidget.initial(getActivity())
                            .setTitle(ResourceUtils.getString(R.string.reminder))
                            .setContent(ResourceUtils.getString(R.string.download_no_wifi_notice))
                            .setCancelable(true)
                            .setPositiveCallback(() -> ThreadUtil.post(this::startDownloadUpdates))
                            .show();
                }
            } else {
                ToastUtils.showToast(R.string.connect_server_failed);
            }
        }
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setVersionFlag(int versionFlag) {
        VersionFlag = versionFlag;
    }

    protected void startDownloadUpdates() {
        progressDialog = new LoadingDialog.Builder(getActivity())
                .setContent(ResourceUtils.getString(R.string.downloading))
                .setProgress(0)
                .setShowCancel(false)
                .setShowOk(false)
                .setCancelable(cancelable)
                .setCanceledOnTouchOutside(false)
                .setDismissListener(dialog -> {
                    // Any dismissal, including the ones after completion or error, reaches this
                    // listener, but only an unfinished task is cancelled.
                    if (!cacheTask.isFinished()) {
                        cacheTask.cancel();
                    }
                })
                .build();
        progressDialog.show();
        // The returned task is stored so the dialog's dismiss listener can cancel it.
        cacheTask = CacheManager.getInstance().download(downloadUrl, new CacheTask.CacheListener() {
            public void onCacheStart(DownloadItem downloadItem) {
                progressDialog.setProgress(0);
            }

            @Override
            public void onCacheComplete(DownloadItem downloadItem) {
                // The storage path and file name are joined with no separator added. For example,
                // a storage path "/a/" and a file name "u.apk" give "/a/u.apk".
                apkFilePath = XuiContext.getStoragePath() + downloadItem.getFileName();
                FileUtils2.copyFile(downloadItem.getFilePath(), apkFilePath);
                // The cache entry for this URL is removed once the file has been copied out.
                CacheManager.getInstance().delete(downloadUrl);
                progressDialog.dismiss();
                // From API 26 the app needs the user's permission to request package installs.
                if (Build.VERSION.SDK_INT >= 26) {
                    if (XuiContext.getContext().getPackageManager().canRequestPackageInstalls()) {
                        installApk(apkFilePath);
                    } else {
                        if (Build.VERSION.SDK_INT >= 26) {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                            // The result comes back through onActivityResult, keyed by
                            // REQUEST_CODE.
                            startActivityForResult(intent, REQUEST_CODE);
                        }
                    }
                } else {
                    installApk(apkFilePath);
                }
            }

            @Override
            public void onCacheProgress(DownloadItem downloadItem) {
                progressDialog.setProgress(downloadItem.getProgress());
                LogUtil.dumpXuid(downloadItem.getUrl(), downloadItem.getProgress());
            }

            @Override
            public void onCacheError(int errorCode, DownloadItem downloadItem) {
                ToastUtils.showToast(ResourceUtils.getString(R.string.download_failed));
                progressDialog.dismiss();
                // With flag 1 a failed download also closes the host activity.
                if (VersionFlag == 1) {
                    getActivity().finish();
                }
            }

            @Override
            public void onCacheCancel(DownloadItem downloadItem) {}
        });
    }

    private void installApk(String apkFilePath) {
        Intent intentApk = new Intent(Intent.ACTION_VIEW);

        Context context = XuiContext.getContext();
        // The installer is started in a new task.
        intentApk.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From API 24 a file URI cannot be shared with another app. A content URI from
        // FileProvider is used instead, with the authority set to the package name plus
        // ".fileProvider", and read permission is granted to the installer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intentApk.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uri = FileProvider.getUriForFile(context.getApplicationContext(),
                    context.getPackageName() + ".fileProvider",
                    new File(apkFilePath));
            intentApk.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            intentApk.setDataAndType(Uri.fromFile(new File(apkFilePath)),
                    "application/vnd.android.package-archive");
        }
        startActivity(intentApk);
        // The installer is launched before the activity finishes or the process is killed.
        if (VersionFlag == 1) {
            getActivity().finish();
        }
        if (!cancelable) {
            // With cancelable false the app's own process is killed right after the installer
            // starts.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

}
