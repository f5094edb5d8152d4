/*
 * Plays one video path, looping, onto a TextureView whose measured size can be pinned with
 * setFixedSize. A start request is kept in startRequested. start() creates and synchronously
 * prepares the MediaPlayer only once both the texture's Surface and a path exist, and
 * onSurfaceTextureAvailable replays the request when the surface arrives. When the surface is
 * destroyed the player is released but the request is kept, so a new surface restarts playback
 * from the beginning. setVideoPath and stopPlayback drop both the player and the request.
 */
package cn.alviro.xui.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

/**
 * Video view on a TextureView that measures itself to a fixed size. start() plays once the
 * surface exists; until then the request waits.
 */
public class FixedTextureVideoView extends TextureView implements TextureView.SurfaceTextureListener {
    private int fixedWidth, fixedHeight;
    private String videoPath;
    private MediaPlayer mediaPlayer;
    private Surface surface;
    /**
     * True from start() until stopPlayback(). It lets a start() made before the surface exists, or
     * across a surface loss, take effect later.
     */
    private boolean startRequested;
    /**
     * Kept so that a player created later gets the last volume set. It is applied to both
     * channels.
     */
    private float volume = 1f;

    public FixedTextureVideoView(Context context) {
        this(context, null);
    }

    public FixedTextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setFixedSize(int width, int height) {
        fixedWidth = width;
        fixedHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both sizes must be positive. If either is zero or less, normal measuring applies, so
        // setFixedSize(640, 0) keeps the parent's spec.
        if (fixedWidth > 0 && fixedHeight > 0) {
            setMeasuredDimension(fixedWidth, fixedHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setVideoPath(String path) {
        stopPlayback();
        videoPath = path;
    }

    public void start() {
        startRequested = true;
        // Without a surface or a path, only the request is recorded. If the path is set by then,
        // onSurfaceTextureAvailable calls back in.
        if (surface == null || videoPath == null) {
            return;
        }
        // An existing player is just resumed. A new one is prepared on the calling thread before
        // it starts.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(videoPath);
                mediaPlayer.setSurface(surface);
                mediaPlayer.setLooping(true);
                mediaPlayer.setVolume(volume, volume);
                mediaPlayer.prepare();
            } catch (IOException | RuntimeException e) {
                mediaPlayer.release();
                mediaPlayer = null;
                return;
            }
        }
        mediaPlayer.start();
    }

    public void setVolume(float volume) {
        this.volume = volume;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume, volume);
        }
    }

    public void stopPlayback() {
        startRequested = false;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (startRequested) {
            start();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // stopPlayback clears startRequested, so the flag is saved and restored here to let a new
        // surface resume playback.
        boolean wanted = startRequested;
        stopPlayback();
        startRequested = wanted;
        surface.release();
        surface = null;
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
