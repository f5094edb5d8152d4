/*
 * Stand-in for the Ezviz SDK's live player (not the real SDK): it keeps the camera it plays, the
 * surface, whether it is playing and whether sound is on, and draws nothing.
 */
package com.videogo.openapi;

import android.os.Handler;
import android.view.SurfaceHolder;

import com.videogo.exception.BaseException;
import com.videogo.widget.CustomRect;

public class EZPlayer {

    private final String deviceSerial;
    private final int cameraNo;
    private SurfaceHolder surfaceHolder;
    private Handler handler;
    private boolean playing;
    private boolean soundOn;

    EZPlayer(String deviceSerial, int cameraNo) {
        this.deviceSerial = deviceSerial;
        this.cameraNo = cameraNo;
    }

    public boolean setSurfaceHold(SurfaceHolder surfaceHolder) {
        this.surfaceHolder = surfaceHolder;
        return true;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Tells the handler how the start went, as the SDK does: 102 playing, 103 failed (no surface to play on).
     */
    public boolean startRealPlay() {
        playing = surfaceHolder != null;
        if (handler != null) {
            handler.sendEmptyMessage(playing ? 102 : 103);
        }
        return playing;
    }

    public boolean stopRealPlay() {
        playing = false;
        soundOn = false;
        return true;
    }

    public boolean openSound() {
        soundOn = true;
        return true;
    }

    /**
     * Zooming a picture that is not drawn: only a region without its rectangles is refused.
     */
    public void setDisplayRegion(boolean enable, CustomRect original, CustomRect current) throws BaseException {
        if (enable && (original == null || current == null)) {
            throw new BaseException("display region needs both rectangles");
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isSoundOn() {
        return soundOn;
    }
}
