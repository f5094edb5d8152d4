/*
 * Full-screen player for one network video given in VIDEO_URL, with an optional cover image and
 * loading bar shown until playback is prepared. onCreate configures SimpleVideoPlayer (no start or
 * progress buttons, looping, cache directory) and posts prepareVideo 600 ms later. The listener's
 * onPrepared hides the cover and loading bar after another 200 ms. onResume resumes the shared
 * GSYVideoManager only once mActivityIsOK is set, and onDestroy removes both pending runnables
 * before stopping the player. Tapping the cover closes the screen; the download icon saves the
 * video on a background thread.
 */
package com.daltaria.orangeshare.ui.video;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.alviro.xui.config.ToastUtil;
import cn.alviro.xui.image.AsyncImageView;
import cn.alviro.xui.res.ResourceUtils;
import com.daltaria.orangeshare.storage.StoragePaths;
import cn.alviro.xui.util.DownloadCallback;
import cn.alviro.xui.util.LogUtil;
import cn.alviro.xui.thread.ThreadUtil;
import cn.alviro.xui.util.ToastUtils;
import cn.alviro.xui.util.VideoDownloadTask;
import cn.alviro.xui.util.ViewUtils;

import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.base.BaseActivity;

import java.io.File;

import ledi.com.dependence.videoplayer.GSYVideoManager;
import ledi.com.dependence.videoplayer.video.SimpleVideoPlayer;

public class SimpleVideoPlayerActivity extends BaseActivity implements SimpleVideoContract.View {

    public static final String VIDEO_COVER_URL = "video_cover_url";
    public static final String VIDEO_URL = "video_url";
    public static final String VIDEO_IS_SHOW_LOADING = "video_is_show_loading";

    private String mVideoCoverUrl;
    private String mVideoUrl;

    private View view_cover;
    private AsyncImageView img_videoCover;
    private SimpleVideoPlayer view_video;
    private ProgressBar prb_load;
    /**
     * Becomes true only when the delayed prepare has run, and false again in onDestroy.
     */
    private boolean mActivityIsOK = false;
    private ImageView img_download;
    /**
     * Defaults to true; the VIDEO_IS_SHOW_LOADING extra can turn the loading bar off.
     */
    private boolean isShowLoading = true;


    /**
     * Posted from onPrepared and removed in onDestroy, so it cannot touch views after the activity
     * is gone.
     */
    private Runnable mDelayHiddenVideoCover = () -> {
        img_videoCover.setVisibility(View.GONE);
        prb_load.setVisibility(View.GONE);
    };

    private SimpleVideoContract.Presenter mPresenter = new SimpleVideoPresenter();
    private SimpleVideoPlayer.MediaPlayerListener mMediaPlayerListener = new SimpleVideoPlayer.MediaPlayerListener() {


        @Override
        public void onPrepared() {
            //准备完成后延迟隐藏封面图和加载进度
            ThreadUtil.getHandler().postDelayed(mDelayHiddenVideoCover, 200);
        }

        @Override
        public void onCompletion() {

        }

        @Override
        public void onError(int what, int extra) {
            LogUtil.dumpXuie("player what:", what, " extra:", extra);
            // Only what == -1000 shows the network-failure toast; every other code is only logged.
            if (-1000 == what)
                ToastUtils.showToast(R.string.player_net_work_failed);
        }

        @Override
        public void onVideoResume() {

        }

        @Override
        public void onVideoPause() {

        }
    };

    @Override
    protected int getContentLayout() {
        return R.layout.video_activity_simple_video_player;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Repeated taps within the throttle window are dropped, which keeps a double tap from
        // starting two downloads.
        if (ViewUtils.isThrottled(v))
            return;
        if (v == view_cover) {
            finish();
        } else if (v == img_download) {
            ToastUtil.showToast(R.string.save_video_doing);
            // The task runs on the plain thread started below, so its callbacks use
            // showToastOnUiThread.
            VideoDownloadTask downloadTask = new VideoDownloadTask(this, mVideoUrl, new DownloadCallback() {
                @Override
                public void onDownLoadSuccess(File file) {
                    ToastUtils.showToastOnUiThread(ResourceUtils.getString(cn.alviro.xui.R.string.save_video_path_ok) + file.getAbsolutePath());
                    closeWaitingDialog();
                }

                @Override
                public void onDownLoadSuccess(Bitmap file) {

                }

                @Override
                public void onDownLoadFailed() {
                    ToastUtils.showToastOnUiThread(ResourceUtils.getString(cn.alviro.xui.R.string.save_video_path_failed));
                    closeWaitingDialog();
                }
            });
            new Thread(downloadTask).start();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        img_download = findView(R.id.img_download);
        img_download.setOnClickListener(this);
        // Hides the navigation bar for full-screen playback.
        view_root.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);// 隐藏虚拟按键
        view_video = findView(R.id.view_video);
        view_cover = findView(R.id.view_cover);
        img_videoCover = findView(R.id.img_video_cover);
        prb_load = findView(R.id.prb_load);
        view_cover.setOnClickListener(this);

        mVideoCoverUrl = getIntent().getStringExtra(VIDEO_COVER_URL);
        mVideoUrl = getIntent().getStringExtra(VIDEO_URL);
        isShowLoading = getIntent().getBooleanExtra(VIDEO_IS_SHOW_LOADING,true);

        if(!isShowLoading){
            prb_load.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mVideoCoverUrl)) {
            img_videoCover.setAsyncLoadingUrl(mVideoCoverUrl);
        }

        // Registering makes the presenter the video cache listener before playback is configured.
        mPresenter.registerView(this);
        mPresenter.beginLoading();

        // 播放视频
        view_video.setMediaPlayerListener(mMediaPlayerListener);
        view_video.setEnableStartButton(false);
        view_video.setEnablePlayProgressButton(false);
        view_video.setEnableLoadingProgressButton(false);
        view_video.setLooping(true);
        File file = new File(StoragePaths.cachedVideoDir);
        // This only configures the source and cache directory; loading begins when prepareVideo
        // runs in the delayed runnable.
        view_video.setUp(mVideoUrl, true, file, new Object[]{});
        mDelayPlayVideo = () -> {
            view_video.prepareVideo();
            mActivityIsOK = true;
        };
        // If the activity is destroyed within 600 ms, onDestroy removes this runnable before it
        // prepares the video.
        ThreadUtil.getHandler().postDelayed(mDelayPlayVideo, 600);
    }

    protected Runnable mDelayPlayVideo;

    @Override
    protected void onDestroy() {
        mPresenter.unregisterView();
        ThreadUtil.getHandler().removeCallbacks(mDelayHiddenVideoCover);
        // The callback is removed before the field is nulled, because removeCallbacks needs the
        // same runnable instance.
        ThreadUtil.getHandler().removeCallbacks(mDelayPlayVideo);
        mDelayPlayVideo = null;
        mActivityIsOK = false;
        view_video.stop();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The manager is paused unconditionally, even before the first prepare.
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skips resuming before prepareVideo has run, so the manager is not resumed ahead of the
        // first prepare.
        if (mActivityIsOK) {
            GSYVideoManager.onResume();
        }
    }


}
