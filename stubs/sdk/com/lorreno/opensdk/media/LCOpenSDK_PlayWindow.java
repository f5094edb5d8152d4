/*
 * Stand-in for the LeChange open SDK's play window (not the real SDK): it keeps the view it was
 * placed in, the stream it plays (token, device, channel), whether it plays and whether sound is
 * on, and draws nothing. Once openTouchListener is called a tap on the view reaches the listener.
 */
package com.lorreno.opensdk.media;

import android.content.Context;
import android.view.ViewGroup;

public class LCOpenSDK_PlayWindow {

    private ViewGroup parent;
    private int index;
    private LCOpenSDK_EventListener listener;
    private String token;
    private String deviceId;
    private int channel;
    private boolean playing;
    private boolean soundOn;

    public void initPlayWindow(Context context, ViewGroup parent, int index) {
        this.parent = parent;
        this.index = index;
    }

    public void setWindowListener(LCOpenSDK_EventListener listener) {
        this.listener = listener;
    }

    public void openTouchListener() {
        parent.setOnClickListener(v -> {
            if (listener != null) {
                listener.onControlClick(index);
            }
        });
    }

    public int playRtspReal(String token, String deviceId, String encryptKey, int channel, int bateMode) {
        this.token = token;
        this.deviceId = deviceId;
        this.channel = channel;
        playing = true;
        if (listener != null) {
            listener.onPlayBegan(index);
        }
        return 0;
    }

    public int stopRtspReal() {
        playing = false;
        soundOn = false;
        return 0;
    }

    public int playAudio() {
        soundOn = true;
        return 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isSoundOn() {
        return soundOn;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
