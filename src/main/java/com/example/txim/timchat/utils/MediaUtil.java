package com.example.txim.timchat.utils;

import android.media.MediaPlayer;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Plays one voice message at a time.
 */
public class MediaUtil {

    private static final MediaUtil instance = new MediaUtil();

    private final MediaPlayer player = new MediaPlayer();
    private EventListener eventListener;

    private MediaUtil() {
        player.setOnCompletionListener(mp -> {
            if (eventListener != null) {
                eventListener.onStop();
            }
        });
    }

    public static MediaUtil getInstance() {
        return instance;
    }

    /**
     * Stops what is playing, then plays the stream from its start.
     */
    public void play(FileInputStream inputStream) throws IOException {
        stop();
        player.reset();
        player.setDataSource(inputStream.getFD());
        player.prepare();
        player.start();
    }

    /**
     * The listener hears onStop when playback is stopped or ends.
     */
    public void stop() {
        if (player.isPlaying()) {
            player.stop();
            if (eventListener != null) {
                eventListener.onStop();
            }
        }
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    public interface EventListener {

        void onStop();
    }
}
