/*
 * A full-size TextureView that shows the video GSYVideoManager plays. setUp records the URL and,
 * when asked, a cache file name. prepareVideo marks this view as the playing one and hands the
 * URL, cache file, looping flag, current surface and listener to the manager. The surface
 * callbacks pass each new surface, or null on teardown, to the manager, but only while this view
 * is still the one that prepared last.
 */
package ledi.com.dependence.videoplayer.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import java.io.File;
import java.lang.ref.WeakReference;

import ledi.com.dependence.videoplayer.GSYVideoManager;

/**
 * A bare video view: shows what GSYVideoManager plays for it. It has no controls, so the
 * setEnable* switches are kept only for the callers that turn them off.
 */
public class SimpleVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener {

    /**
     * The view that called prepareVideo last. It is held weakly, so this static does not keep a
     * closed screen's view alive.
     */
    private static WeakReference<SimpleVideoPlayer> playingView;

    private final TextureView textureView;
    private Surface surface;
    private String url;
    private File cacheFile;
    private boolean looping;
    private MediaPlayerListener mediaPlayerListener;

    public SimpleVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /**
     * @param cacheWithPlay when true, a copy of the video already in cachePath is played instead
     *                      of the URL
     * @return false when the URL is empty
     */
    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, Object... objects) {
        this.url = url;
        // The cache name is the URL's hash in hex plus ".mp4"; for example, a hash of 255 gives
        // "ff.mp4". Without caching, a folder or a URL, this is null and the URL is played.
        this.cacheFile = cacheWithPlay && cachePath != null && url != null
                ? new File(cachePath, Integer.toHexString(url.hashCode()) + ".mp4") : null;
        // The URL is stored even when this returns false.
        return url != null && !url.isEmpty();
    }

    public void prepareVideo() {
        playingView = new WeakReference<>(this);
        // If the texture is not ready yet, surface is null here, and onSurfaceTextureAvailable
        // hands it over later.
        GSYVideoManager.instance().prepare(url, cacheFile, looping, surface, mediaPlayerListener);
    }

    public void stop() {
        // Releases the shared player, whichever view started it.
        GSYVideoManager.instance().releaseMediaPlayer();
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setEnableStartButton(boolean enable) {
    }

    public void setEnablePlayProgressButton(boolean enable) {
    }

    public void setEnableLoadingProgressButton(boolean enable) {
    }

    public void setMediaPlayerListener(MediaPlayerListener mediaPlayerListener) {
        this.mediaPlayerListener = mediaPlayerListener;
    }

    private boolean isPlayingView() {
        // A collected reference and one pointing at another view both count as not playing.
        return playingView != null && playingView.get() == this;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        surface = new Surface(surfaceTexture);
        // Only the playing view passes its surface, so another view's new texture does not take
        // the picture.
        if (isPlayingView()) {
            GSYVideoManager.instance().setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (isPlayingView()) {
            // The player is detached before the surface is released, so it never draws into a
            // released surface.
            GSYVideoManager.instance().setSurface(null);
        }
        surface.release();
        surface = null;
        // Returning true tells the TextureView to release its SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    public interface MediaPlayerListener {

        void onPrepared();

        void onCompletion();

        void onError(int what, int extra);

        void onVideoPause();

        void onVideoResume();
    }
}
