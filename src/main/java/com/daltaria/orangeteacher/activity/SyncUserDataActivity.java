/*
 * Runs the sync progress screen, driven by a CountdownPresenter started in onCreate. The presenter
 * calls showStart, showProgress, showError and showFinished. The screen switches between a
 * progress layout and a failure layout that has retry and back buttons. syncFailed, set by
 * showStart and showError, decides whether the back key is swallowed. Retry calls presenter.start
 * again, and finishing opens MainActivity.
 */
package com.daltaria.orangeteacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.alviro.xui.res.ResourceUtils;
import cn.alviro.xui.util.ToastUtils;
import cn.alviro.xui.util.ViewUtils;

import com.daltaria.orangeshare.base.BaseActivity;
import com.daltaria.orangeteacher.R;
import com.belvotia.core.countdown.CountdownContract;
import com.belvotia.core.countdown.CountdownPresenter;

public class SyncUserDataActivity extends BaseActivity implements CountdownContract.CountdownView {
    @BindView(R.id.transition_progress_prompt)
    TextView transitionProgressPrompt;
    @BindView(R.id.transition_progress)
    ProgressBar transitionProgress;
    @BindView(R.id.img_head_left)
    ImageView imgHeadLeft;
    @BindView(R.id.txt_head_title)
    TextView txtHeadTitle;
    @BindView(R.id.transition_progress_fail_prompt)
    TextView transitionProgressFailPrompt;
    @BindView(R.id.transition_retry_btn)
    Button transitionRestartBtn;
    @BindView(R.id.transition_back_btn)
    TextView transitionReBackBtn;

    /**
     * Stays false until showError sets it. While it is false, the back key is swallowed.
     */
    private boolean syncFailed = false;
    private CountdownContract.CountdownPresenterApi presenter;

    public SyncUserDataActivity() {}

    @Override
    protected int getContentLayout() {
        return R.layout.activity_sync_user_data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // The presenter is built after ButterKnife.bind so its first callbacks find the views
        // bound.
        presenter = new CountdownPresenter(this);
        presenter.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    /**
     * Resets to the progress layout at zero, hiding the failure prompt, both buttons and the
     * header back icon. It also clears syncFailed so the back key is blocked again.
     */
    @Override
    public void showStart() {
        syncFailed = false;

        transitionReBackBtn.setVisibility(View.GONE);
        transitionRestartBtn.setVisibility(View.GONE);

        transitionProgress.setVisibility(View.VISIBLE);
        transitionProgressPrompt.setVisibility(View.VISIBLE);
        transitionProgressFailPrompt.setVisibility(View.GONE);

        imgHeadLeft.setVisibility(View.GONE);
        txtHeadTitle.setText(R.string.transition_title);

        transitionProgress.setProgress(0);
        // The prompt starts at 0 to match the bar, which showProgress later updates together with
        // it.
        transitionProgressPrompt.setText(String.format(
                ResourceUtils.getString(R.string.data_sync_prompt), 0));
    }

    @Override
    public void showProgress(int progress) {
        // The same value drives the text and the bar. For example, 40 formats 40 into
        // data_sync_prompt and sets the bar to 40.
        transitionProgressPrompt.setText(String.format(
                ResourceUtils.getString(R.string.data_sync_prompt), progress));
        transitionProgress.setProgress(progress);
    }

    @Override
    public void showError(String error) {
        // Set before the layout switch so the back key works as soon as the failure shows.
        syncFailed = true;
        ToastUtils.showToast(error);

        transitionProgressPrompt.setVisibility(View.GONE);
        transitionProgressFailPrompt.setVisibility(View.VISIBLE);
        transitionProgress.setVisibility(View.GONE);

        transitionReBackBtn.setVisibility(View.VISIBLE);
        transitionRestartBtn.setVisibility(View.VISIBLE);

        // The header back icon and title change only on failure. showStart hides and resets them
        // again.
        imgHeadLeft.setVisibility(View.VISIBLE);
        txtHeadTitle.setText(R.string.data_sync_fail_prompt);
    }

    /**
     * Opens MainActivity without finishing this screen.
     */
    @Override
    public void showFinished() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    @OnClick({R.id.transition_retry_btn, R.id.transition_back_btn})
    public void onViewClicked(View view) {
        // 抖动检测。
        if (ViewUtils.isThrottled(view)) return;
        switch (view.getId()) {
            case R.id.transition_retry_btn:
                // Retry restarts the presenter.
                presenter.start();
                break;
            case R.id.transition_back_btn:
                finish();
                break;
        }
    }

    /**
     * The back key is consumed while no failure has been reported. For example, with syncFailed
     * false it returns true and nothing happens. After showError it goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && !syncFailed)
            return true;
        return super.onKeyDown(keyCode, event);
    }
}
