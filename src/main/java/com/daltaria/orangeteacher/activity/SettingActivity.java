/*
 * Settings screen. It shows the cache size, measured on a background thread, and routes taps to
 * the matching action: password change, customer service dialog, feedback, about page, cache
 * clearing or sign-out. The password change starts with a dialog that checks the old password
 * against the MD5 value held by DataRepository before opening the change screen. Clearing the
 * cache runs in the background and then calls updateCacheSize, which also closes the waiting
 * dialog opened for the clear. Signing out carries the saved mobile number to the sign-in screen
 * before deleting it.
 */
package com.daltaria.orangeteacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.alviro.xui.activity.AbstractActivity;
import cn.alviro.xui.res.ResourceUtils;
import cn.alviro.xui.util.PrefsHelper;
import cn.alviro.xui.thread.ThreadUtil;
import cn.alviro.xui.util.FileUtils2;
import cn.alviro.xui.util.Md5Util;
import cn.alviro.xui.util.StringUtil;
import cn.alviro.xui.util.ToastUtils;

import com.daltaria.orangeshare.storage.StoragePaths;
import com.daltaria.orangeshare.ui.setting.AboutUsActivity;
import com.daltaria.orangeshare.ui.setting.feedback.FeedbackActivity;
import com.daltaria.orangeshare.utils.NotificationUtils;
import com.daltaria.orangeshare.widget.dialog.BasicDialogWidget;
import com.daltaria.orangeshare.widget.dialog.CustomerServiceDialog;
import com.daltaria.orangeteacher.R;
import com.daltaria.orangeteacher.widget.InputDialogFragment;
import com.belvotia.core.CoreManager;
import com.belvotia.core.data.DataRepository;

/**
 * 设置界面
 */
public class SettingActivity extends AbstractActivity implements CompoundButton.OnCheckedChangeListener {

    protected TextView cacheSizeText;
    private CheckBox messageNoticeBox;
    /**
     * Written on the background thread and read inside the UI-thread task posted right after it.
     */
    long cacheSize;

    /**
     * Used both at start and after clearing the cache, so the label always reflects a fresh
     * measurement of the cache directory.
     */
    final void updateCacheSize() {
        // measure the cache in the background, then show it on the UI thread
        ThreadUtil.runInBackground(() -> {
            cacheSize = FileUtils2.getFileLength(StoragePaths.storageCacheDir);
            ThreadUtil.runOnUiThread(() -> {
                // The size is formatted by FileUtils2 and shown with a " M" suffix.
                cacheSizeText.setText(FileUtils2.formatSize(cacheSize) + " M");
                // Closes the waiting dialog shown while clearing; on the first call from onCreate
                // no such dialog has been opened.
                closeWaitingDialog();
            });
        });
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.setting);

        cacheSizeText = findView(R.id.txt_cache_size);
        updateCacheSize();

        findViewById(R.id.view_modify_password).setOnClickListener(this);
        findViewById(R.id.view_submit_feedback).setOnClickListener(this);
        findViewById(R.id.view_about_us).setOnClickListener(this);
        findViewById(R.id.view_clear_cache).setOnClickListener(this);
        findViewById(R.id.view_log_out).setOnClickListener(this);
        findViewById(R.id.view_online_service).setOnClickListener(this);

        messageNoticeBox = findView(R.id.cbx_message_notice);
        messageNoticeBox.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // 修改密码
            case R.id.view_modify_password:
                final InputDialogFragment dialogFragment = new InputDialogFragment();
                // The dialog stays open on OK, so a wrong password can be re-entered; it is closed
                // by hand only after a match.
                dialogFragment.setDismissOnOk(false);
                dialogFragment.setTitle(ResourceUtils.getString(R.string.check_old_password));
                dialogFragment.setPasswordMode(true);
                dialogFragment.setMessage(ResourceUtils.getString(R.string.check_old_password_hint));
                dialogFragment.setMaxLength(20);
                dialogFragment.setOnDialogMenuSelectedListener(new InputDialogFragment.InputDialogListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm(String reason) {
                        if (StringUtil.isBlank(reason)) {
                            ToastUtils.showToast(R.string.input_password);
                            return;
                        }
                        String password = DataRepository.getInstance().getPassword();
                        // The stored password is kept as an MD5 digest, so the entry is hashed
                        // before comparing, while the plain entry is what gets forwarded as
                        // "old_password".
                        if (password.equals(Md5Util.stringMd5(reason))) {
                            dialogFragment.dismissDialog();
                            Intent intent = new Intent(SettingActivity.this, ModifyUserPasswordActivity.class);
                            intent.putExtra("old_password", reason);
                            startActivity(intent);
                        } else {
                            ToastUtils.showToast(R.string.password_error);
                        }
                    }
                });
                dialogFragment.show(getSupportFragmentManager(), "input_password");
                break;
            // 客服
            case R.id.view_online_service:
                CustomerServiceDialog dialog = new CustomerServiceDialog(SettingActivity.this);
                dialog.show();
                break;
            // 意见反馈
            case R.id.view_submit_feedback:
                startActivity(new Intent(SettingActivity.this, FeedbackActivity.class));
                break;
            case R.id.view_about_us:
                startActivity(new Intent(SettingActivity.this, AboutUsActivity.class));
                break;
            // 清除缓存
            case R.id.view_clear_cache:
                // Clearing starts only after the user confirms in the reminder dialog.
                BasicDialogWidget.initial(SettingActivity.this)
                        .setTitle(ResourceUtils.getString(R.string.reminder))
                        .setContent(ResourceUtils.getString(R.string.clear_cache_confirm))
                        .setPositiveCallback(() -> {
                            showWaitingDialog(false);
                            ThreadUtil.runInBackground(() -> {
                                FileUtils2.deleteRecursively(StoragePaths.storageCacheDir);
                                ToastUtils.showToast(R.string.clear_cache_succeed);
                                // Re-measures the now-cleared directory and, on the UI thread,
                                // closes the waiting dialog opened above.
                                updateCacheSize();
                            });
                        })
                        .show();
                break;
            // 退出登录
            case R.id.view_log_out:
                // Notifications are cancelled and the session is signed out before the sign-in
                // screen is started.
                NotificationUtils.cancelNotification();
                CoreManager.getInstance().getConfigModule().signOut();
                // The saved mobile number is read before it is removed below, so the sign-in
                // screen still receives it as its "mobile" extra.
                String preMobile = PrefsHelper.getInstance().getString("mobile");
                startActivity(new Intent(SettingActivity.this, SignInActivity.class).putExtra("mobile", preMobile));
                PrefsHelper.getInstance().remove("mobile");
                break;

            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }
}
