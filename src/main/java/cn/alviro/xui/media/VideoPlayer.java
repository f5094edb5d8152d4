/*
 * Plays one video at a time into a SurfaceView through a single MediaPlayer held by an eager
 * singleton. play first calls reset to release any earlier player, then builds a new one,
 * registers listeners and prepares it asynchronously. preparedListener starts playback once the
 * player is ready and notifies the PlaybackListener. With autoSize, videoSizeListener resizes the
 * view's layout params to keep the video's aspect ratio within the view's current bounds. pause,
 * resume and reset share the paused flag and dataSource.
 */
package cn.alviro.xui.media;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.SurfaceView;
import android.view.ViewGroup;

import cn.alviro.xui.util.LogUtil;
import cn.alviro.xui.util.MathUtils;
import cn.alviro.xui.util.StringUtil;

import java.io.IOException;

public final class VideoPlayer {

    private static VideoPlayer instance = new VideoPlayer();

    private VideoPlayer() {
    }

    public static VideoPlayer getInstance() {
        return instance;
    }

    //SurfaceView
    private SurfaceView surfaceView;
    //MediaPlayer
    private MediaPlayer mediaPlayer;
    //是否正在暂停
    private boolean paused;
    //数据来源
    private String dataSource;

    /**
     * Holds a single listener that a new setListener call replaces; each callback site checks it
     * for null.
     */
    private PlaybackListener listener;

    public void setListener(PlaybackListener listener) {
        this.listener = listener;
    }


    private MediaPlayer.OnBufferingUpdateListener bufferingListener = new MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
        }
    };
    /**
     * Runs when prepareAsync finishes: it starts playback at once and clears paused, so callers
     * need no separate start call.
     */
    private MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        public void onPrepared(MediaPlayer mp) {
            LogUtil.dumpXuid("view w:", surfaceView.getWidth(), "h:", surfaceView.getHeight());
            mp.start();
            paused = false;
            if (listener != null) {
                listener.onPrepared();
            }
        }
    };
    private MediaPlayer.OnSeekCompleteListener seekCompleteListener = new MediaPlayer.OnSeekCompleteListener() {
        public void onSeekComplete(MediaPlayer mediaplayer) {

        }
    };
    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mp) {
            if (listener != null) {
                listener.onCompletion();
            }
        }
    };
    /**
     * Fits the video inside the view: when the view is relatively taller than the video, the width
     * is kept and the height scaled, and otherwise the height is kept. Example: a 1080x1920 view
     * and a 1280x720 video give 1.78 > 0.56, so the view becomes 1080x607 (720*1080/1280). The
     * margins are only logged.
     */
    private MediaPlayer.OnVideoSizeChangedListener videoSizeListener = new MediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int w, int h) {
            //自适应设置视频控件大小
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) surfaceView.getLayoutParams();
            int lw = surfaceView.getWidth();
            int lh = surfaceView.getHeight();
            LogUtil.dumpXuid("mediaPlayer size:", w, h);
            LogUtil.dumpXuid("surfaceView size:", lw, lh);
            // Zero sizes mean no size is known yet; returning here also avoids dividing by zero
            // below.
            if (w == 0 || h == 0) {
                return;
            }
            int vRW;
            int vRH;
            if (MathUtils.divide(lh, lw) > MathUtils.divide(h, w)) {
                vRH = h * lw / w;
                vRW = lw;
            } else {
                vRW = w * lh / h;
                vRH = lh;
            } //end if
            int wMargin = (lw - vRW) / 2;
            int hMargin = (lh - vRH) / 2;

            LogUtil.dumpXuid("video display:", vRW, vRH);
            LogUtil.dumpXuid("video wMargin:", wMargin, "hMargin:", hMargin);

            lp.height = vRH;
            lp.width = vRW;
            surfaceView.setLayoutParams(lp);
        }
    };

    /**
     * 开始播放指定播文件.
     *
     * @param dataSource
     */
    public void play(String dataSource,
                     SurfaceView surfaceView,
                     boolean loop,
                     boolean autoSize) {
        // reset runs first, so a previous player is released even when surfaceView is null. In
        // that case nothing new is created and no listener callback follows.
        reset();
        if (surfaceView != null) {
            this.surfaceView = surfaceView;
            this.surfaceView.getHolder().setKeepScreenOn(true);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDisplay(this.surfaceView.getHolder());
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnBufferingUpdateListener(bufferingListener);
            mediaPlayer.setOnPreparedListener(preparedListener);
            mediaPlayer.setOnSeekCompleteListener(seekCompleteListener);
            mediaPlayer.setOnCompletionListener(completionListener);
            mediaPlayer.setLooping(loop);
            // Without autoSize, the view's layout params are left untouched.
            if (autoSize) {
                mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
            }
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                        LogUtil.dumpXuie(LogUtil.getClassName(VideoPlayer.this), "what:", what, "extra:", extra);
                    if (what != -38) { // 忽略偶发的 -38 错误
                        if (listener != null) listener.onError(what);
                    }
                    // Returning true marks the error as handled, so MediaPlayer does not go on to
                    // call the completion listener.
                    return true;
                }
            });
            try {
                LogUtil.dumpXuid(LogUtil.getClassName(this), "dataSource:", dataSource);
                mediaPlayer.setDataSource(dataSource);
                // prepareAsync returns at once, and playback begins later in preparedListener.
                // dataSource is stored only when both calls succeed, which resume relies on.
                mediaPlayer.prepareAsync();
                this.dataSource = dataSource;
            } catch (IOException ex) {
                // A source that cannot be set is reported to the listener as error code -1.
                LogUtil.dumpXuie("setMediaSource", dataSource);
                ex.printStackTrace();
                if (listener != null) {
                    listener.onError(-1);
                }
            }
        } //end if

    }

    public void pause() {
        if (mediaPlayer != null) {
            // Setting paused lets resume restart only a player that was paused through this
            // method.
            mediaPlayer.pause();
            paused = true;
        } //end if
    }

    public void resume() {
        if (paused) {
            // After reset, dataSource is null, so resume does nothing even if paused is still
            // true.
            if (mediaPlayer != null && !StringUtil.isBlank(dataSource)) {
                mediaPlayer.start();
                paused = false;
            } //end if
        } //end if
    }

    public void reset() {
        // dataSource is cleared first so a later resume does nothing. A playing player is paused
        // and rewound before its display is detached and it is released.
        this.dataSource = null;
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                mediaPlayer.seekTo(0);
            } //end if
            mediaPlayer.setDisplay(null);
            mediaPlayer.release();
            mediaPlayer = null;
        } //end if
    }

    public interface PlaybackListener {
        void onPrepared();

        void onError(int errorCode);

        void onCompletion();


    }
}
