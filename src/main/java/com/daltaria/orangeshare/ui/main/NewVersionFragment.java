/*
 * Shows the same new-version prompt as a centred dialog fragment, set up through the three setters
 * before it is shown. onFragmentCreate fills the text from those fields and, for a forced update,
 * turns off cancelling. Pressing update sends permission request 7 through the activity kept by
 * onAttach and dismisses the dialog at once. The permission callback later attaches an
 * UpdateFragment, which is not cancelable either when forced. Cancel on a forced update kills the
 * process.
 */
package com.daltaria.orangeshare.ui.main;

import android.support.v4.app.FragmentActivity;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.alviro.xui.res.ResourceUtils;
import cn.alviro.xui.res.ViewFinder;
import cn.alviro.xui.util.PermissionUtil;
import cn.alviro.xui.util.ToastUtils;

import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.base.PopupCenterDialogFragment;
import com.daltaria.orangeshare.ui.fragment.UpdateFragment;

public class NewVersionFragment extends PopupCenterDialogFragment implements View.OnClickListener {

    private TextView tv_content;
    private String content;

    private String downloadUrl;

    private boolean needForceUpdate;

    private ImageView miv_cancel;
    private Button btn_update;
    private RelativeLayout rl;
    /**
     * Kept from onAttach because the permission callback below runs after this dialog has already
     * been dismissed.
     */
    private Activity activity;

    @Override
    protected int getContentView() {
        return R.layout.dialog_new_version;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if ( R.id.btn_update == v.getId() ) {
            if (TextUtils.isEmpty(downloadUrl)) {
                ToastUtils.showToastOnUiThread(ResourceUtils.getString(R.string.download_url_error));
            } else {
                // The update fragment is only started from this callback, so nothing downloads
                // unless the permission result arrives.
                PermissionUtil.requestPermission(activity, 7, new PermissionUtil.PermissionCallback() {
                    @Override
                    public void onPermissionGranted(int requestCode) {
                        // A request code of zero or less is ignored and no download starts.
                        if (requestCode > 0) {
                            UpdateFragment updateFragment = new UpdateFragment();
                            updateFragment.setDownloadUrl(downloadUrl);
                            // A forced update's download dialog cannot be dismissed either.
                            updateFragment.setCancelable(!needForceUpdate);
                            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(updateFragment, "update").commitAllowingStateLoss();
                        }
                    }
                });
            }
            // Dismisses right away, before the permission result; the callback still works through
            // the saved activity.
            dismiss();
        } else if ( R.id.iv_cancel == v.getId() ) {
            if (needForceUpdate) {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
            dismiss();
        }
    }

    @Override
    protected void onFragmentCreate(ViewFinder finder) {
        tv_content = finder.findView(R.id.tv_content);
        // setContent must be called before the view is created, or the text stays empty.
        tv_content.setText(content);
        rl = finder.findView(R.id.view_sync_devices);
        rl.getBackground().setAlpha(100);
        rl.setBackgroundDrawable(getResources().getDrawable(R.mipmap.fxbb_backdrop));
        btn_update = finder.findView(R.id.btn_update);
        miv_cancel = finder.findView(R.id.iv_cancel);
        btn_update.setOnClickListener(this);
        miv_cancel.setOnClickListener(this);
        // This only ever turns cancelling off; a non-forced dialog keeps the base class's
        // cancelable setting.
        if (needForceUpdate) {
            setCancelable(false);
        }
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    /**
     * Unlike the activity's intent extra, this flag defaults to false when never set.
     */
    public void setNeedForceUpdate(boolean needForceUpdate) {
        this.needForceUpdate = needForceUpdate;
    }
}
