/*
 * Blocks use of the app until it is updated. On create it finishes every other tracked activity,
 * shows default version text and asks CheckUpdatePresenterImpl for update info. The presenter
 * drives the status container through the onShow callbacks and delivers its result to
 * onForcedVersion, which stores the entity and shows its version name and content. The update
 * button re-runs the check while no result exists; otherwise it adds a non-cancelable
 * UpdateFragment for the download link. The back key is consumed.
 */
package com.daltaria.orangeshare.ui.version;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.alviro.xui.res.ResourceUtils;
import cn.alviro.xui.activity2.ActivityTracker;
import cn.alviro.xui.util.StringUtil;
import cn.alviro.xui.util.ToastUtils;
import cn.alviro.xui.widget.MultipleStatusView;

import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.base.BaseActivity;
import com.daltaria.orangeshare.ui.fragment.UpdateFragment;
import com.belvotia.core.mvp.update.CheckUpdateContract;
import com.belvotia.core.mvp.update.CheckUpdatePresenterImpl;
import com.belvotia.core.data.entity.CheckUpdateEntity;

/**
 * 强制更新页面
 */
public class ForceVersionActivity extends BaseActivity implements CheckUpdateContract.CheckUpdateView {

    private CheckUpdateContract.CheckUpdatePresenter mPresenter;
    private CheckUpdateEntity mCheckUpdateEntity;
    private TextView tv_title;
    private TextView tv_content;
    private MultipleStatusView view_statusContainer;

    @Override
    protected int getContentLayout() {
        return R.layout.view_force_version;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Leaves this as the only tracked activity, so there is nothing behind it to return to.
        ActivityTracker.finishOthers(this);
        findView(R.id.btn_update).setOnClickListener(this);
        tv_content = findView(R.id.tv_content);
        tv_title = findView(R.id.tv_title);
        view_statusContainer = findView(R.id.view_status_container);
        view_statusContainer.setOnRetryClickListener(v -> mPresenter.checkUpdate());
        tv_title.setText(ResourceUtils.getString(R.string.app_version_title));
        tv_content.setText(ResourceUtils.getString(R.string.app_version_low));
        mPresenter = new CheckUpdatePresenterImpl(this);
        mPresenter.checkUpdate();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_update:
                // The field stays null until onForcedVersion delivers a result, so an early tap
                // just retries the check.
                if (mCheckUpdateEntity == null) {
                    mPresenter.checkUpdate();
                    return;
                }
                if (StringUtil.isBlank(mCheckUpdateEntity.downLoadLink)){
                    ToastUtils.showToastOnUiThread(ResourceUtils.getString(R.string.download_url_error));
                    return;
                }
                UpdateFragment downloadFragment = new UpdateFragment();
                downloadFragment.setDownloadUrl(mCheckUpdateEntity.downLoadLink);
                downloadFragment.setVersionFlag(1);
                downloadFragment.setCancelable(false);
                // commitAllowingStateLoss still adds the dialog if the activity state has already
                // been saved.
                getSupportFragmentManager().beginTransaction().add(downloadFragment,"update").commitAllowingStateLoss();
                break;
        }

    }

    @Override
    public void onForcedVersion(CheckUpdateEntity checkUpdateEntity) {
        this.mCheckUpdateEntity = checkUpdateEntity;
        tv_content.setText(checkUpdateEntity.content);
        tv_title.setText(checkUpdateEntity.versionName);
        // Warns as soon as a blank link arrives; the button repeats the same check before
        // downloading.
        if (StringUtil.isBlank(mCheckUpdateEntity.downLoadLink)){
            ToastUtils.showToastOnUiThread(ResourceUtils.getString(R.string.download_url_error));
            return;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is KeyEvent.KEYCODE_BACK; returning true consumes it, so the screen cannot be
        // backed out of.
        if (keyCode == 4) {
            return true;
        }else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onShowContent() {
        view_statusContainer.showContent();
    }

    @Override
    public void onShowError() {
        view_statusContainer.showError();
    }

    @Override
    public void onShowLoading() {
        view_statusContainer.showLoading();
    }

    @Override
    public void onRequestError(String message) {
        ToastUtils.showToast(message);
    }
}
