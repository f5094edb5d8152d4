/*
 * Drives one shared MediaPlayer for one listener at a time. prepare releases any earlier player
 * and its listener, builds a new player, and starts playback in onPrepared. The static onPause and
 * onResume act only after preparation and report to the current listener. setSurface moves the
 * picture between surfaces, and releaseMediaPlayer ends playback. Buffering progress goes to a
 * separate cache listener, which releases leave in place.
 */
package ledi.com.dependence.videoplayer;

import android.media.MediaPlayer;
import android.view.Surface;

import java.io.File;
import java.io.IOException;

import ledi.com.dependence.videoplayer.listener.VideoCacheListener;
import ledi.com.dependence.videoplayer.video.SimpleVideoPlayer;

/**
 * The one video player of the app: a MediaPlayer that plays for the SimpleVideoPlayer that
 * prepared it last.
 */
public class GSYVideoManager implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener {

    /**
     * Created lazily by instance(), which holds the class lock.
     */
    private static GSYVideoManager instance;

    private MediaPlayer mediaPlayer;
    private SimpleVideoPlayer.MediaPlayerListener listener;
    private VideoCacheListener videoCacheListener;
    private File cacheFile;
    private String url;
    /**
     * True from onPrepared until the next release. It guards pause and resume, which MediaPlayer
     * rejects before preparation.
     */
    private boolean prepared;

    public static synchronized GSYVideoManager instance() {
        if (instance == null) {
            instance = new GSYVideoManager();
        }
        return instance;
    }

    public static void onPause() {
        GSYVideoManager manager = instance();
        // Only a prepared player that is playing is paused, so calling this twice, or before
        // preparation, does nothing.
        if (manager.prepared && manager.mediaPlayer.isPlaying()) {
            manager.mediaPlayer.pause();
            if (manager.listener != null) {
                manager.listener.onVideoPause();
            }
        }
    }

    public static void onResume() {
        GSYVideoManager manager = instance();
        if (manager.prepared && !manager.mediaPlayer.isPlaying()) {
            manager.mediaPlayer.start();
            if (manager.listener != null) {
                manager.listener.onVideoResume();
            }
        }
    }

    public void setVideoCacheListener(VideoCacheListener videoCacheListener) {
        this.videoCacheListener = videoCacheListener;
    }

    /**
     * Releases what played before, then prepares source (a URL, or the cached file when there is
     * one) and starts it when ready.
     */
    public void prepare(String url, File cacheFile, boolean looping, Surface surface,
                        SimpleVideoPlayer.MediaPlayerListener listener) {
        // The old player is released and its listener cleared first, so the earlier caller hears
        // nothing more once a new video is prepared.
        releaseMediaPlayer();
        this.url = url;
        this.cacheFile = cacheFile;
        this.listener = listener;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setLooping(looping);
        mediaPlayer.setSurface(surface);
        try {
            // An existing cache file wins over the URL. With a null or missing file, the URL is
            // played.
            mediaPlayer.setDataSource(cacheFile != null && cacheFile.exists() ? cacheFile.getAbsolutePath() : url);
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            // A failure while setting the source goes through the same path as a player error,
            // with an unknown/IO code pair.
            onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        }
    }

    public void setSurface(Surface surface) {
        // Before any prepare, or after a release, there is no player, and the surface is not
        // stored here.
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    public void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Cleared even when there was no player, so pause and resume stay off until the next
        // preparation completes.
        prepared = false;
        listener = null;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        // Playback starts as soon as preparation ends; callers make no separate start call.
        mp.start();
        if (listener != null) {
            listener.onPrepared();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (listener != null) {
            listener.onCompletion();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (listener != null) {
            listener.onError(what, extra);
        }
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (videoCacheListener != null) {
            // The cache file is null when no caching was asked for.
            videoCacheListener.onVideoCacheProgress(cacheFile, url, percent);
        }
    }
}
