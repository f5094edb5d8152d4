/*
 * Runs the launch screen: it shows a banner and countdown, then sends the user to the guide pages,
 * the main screen or sign-in. In onCreate the views are bound, the countdown text is made tappable
 * and a banner presenter is created. Each onResume can start a permission request. Its result
 * comes back through getRequestCode, which asks the presenter for the banner. The presenter then
 * calls showBanner, showCountdown and onCountdownFinished. onCountdownFinished is also reached by
 * tapping the countdown text, and it decides the next screen from a per-version preference flag
 * and the sign-in state.
 */
package com.daltaria.orangeteacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.alviro.xui.activity.AbstractActivity;
import cn.alviro.xui.image.AsyncImageView;
import cn.alviro.xui.util.PrefsHelper;
import cn.alviro.xui.res.ResourceUtils;
import cn.alviro.xui.util.AppInfoUtils;
import cn.alviro.xui.util.PermissionUtil;
import cn.alviro.xui.util.StringUtil;
import cn.alviro.xui.util.ViewUtils;

import com.daltaria.orangeteacher.R;
import com.belvotia.core.data.DataRepository;
import com.belvotia.core.presenter.banner.BannerContract;
import com.belvotia.core.presenter.banner.BannerPresenterImpl;

import pl.droidsonroids.gif.GifImageView;

public class AdvertisementActivity extends AbstractActivity implements AbstractActivity.PermissionBackListener, BannerContract.BannerView {

    private TextView schoolNameText;
    private AsyncImageView adImage;
    private GifImageView gifImage;
    private TextView timeText;
    /**
     * Stays null when onCreate returns early for a task brought to the front, so onDestroy must
     * check it.
     */
    private BannerContract.BannerPresenter presenter;

    @Override
    public void getRequestCode(int requestCode) {
        // Only a positive request code loads the banner; zero or a negative code loads nothing
        // here.
        if (requestCode > 0) {
            //获取加屏广告
            presenter.loadBanner();
        }
    }

    @Override
    public void onCountdownFinished() {
        // the guide pages are shown once per app version
        String versionInfo = "version_" + AppInfoUtils.getVersionCode();
        // The key includes the version code (code 12 gives "version_12"), so each new version code
        // gets a fresh key and the guide shows again after an update.
        boolean guideShown = PrefsHelper.getInstance().getBoolean(versionInfo);

        // Both branches call finish() so that going back from the next screen does not return to
        // this splash.
        if(guideShown) {
            Intent intent = new Intent();
            if (DataRepository.getInstance().isSignedIn()) {
                intent.setClass(this, MainActivity.class);
            }
            else {
                intent.setClass(this, SignInActivity.class);
            }
            startActivity(intent);
            this.finish();
        }
        else {
            // The flag is saved before the guide starts, so leaving the guide early still counts
            // it as shown for this version.
            PrefsHelper.getInstance().putBoolean(versionInfo, true);
            startActivity(new Intent(this, GuidePageActivity.class));
            this.finish();
        }
    }

    @Override
    public void showCountdown(long countdown) {
        timeText.setVisibility(View.VISIBLE);
        // The downtime string resource must have one placeholder that accepts a long, because the
        // countdown is passed straight to String.format.
        timeText.setText(String.format(ResourceUtils.getString(R.string.downtime), countdown));
    }

    @Override
    public void showBanner(String bannerUrl) {
        gifImage.setVisibility(View.GONE);
        timeText.setVisibility(View.VISIBLE);
        // A blank URL falls back to the bundled mipmap, so the image area is never left empty once
        // a banner result arrives.
        if (StringUtil.isNotBlank(bannerUrl)) {
            adImage.setAsyncLoadingUrl(bannerUrl);
        }
        else {
            adImage.setImageResource(R.mipmap.qd_image_ls);
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // already running: the launcher only brought the task to the front
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // The return skips view binding and presenter creation, which is why presenter can be
            // null in onDestroy.
            finish();
            return;
        }

        schoolNameText = findView(R.id.txt_school_name);
        adImage = findView(R.id.img_welcome);
        gifImage = findView(R.id.iv_show);
        timeText = findView(R.id.txt_time);

        // Tapping the countdown skips the wait through the same path as the timer; the throttle
        // check stops a double tap from launching the next screen twice.
        timeText.setOnClickListener(view -> {
            if (!ViewUtils.isThrottled(view)) {
                onCountdownFinished();
            }
        });
        schoolNameText.setText(ResourceUtils.getString(R.string.app_welcome));

        enterFullScreen();
        // The presenter is created last, after every view it reports to has been bound.
        presenter = new BannerPresenterImpl(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // permissionFlag comes from the base class; registering this as the listener first is what
        // routes the result to getRequestCode.
        if (permissionFlag) {
            setBackPermission(this);
            PermissionUtil.requestPermission(this, 2, mPermissionGrant);
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        // The permission dialog is dismissed whenever the screen stops, so it does not stay up
        // after the screen is no longer visible.
        PermissionUtil.dismissDialog();
    }
}
