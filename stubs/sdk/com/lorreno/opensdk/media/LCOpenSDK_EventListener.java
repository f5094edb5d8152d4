/*
 * Stand-in for the LeChange open SDK's play window listener (not the real SDK): the window tells
 * it when a stream starts playing and when its picture is tapped.
 */
package com.lorreno.opensdk.media;

public abstract class LCOpenSDK_EventListener {

    public void onPlayBegan(int index) {
    }

    public void onControlClick(int index) {
    }
}
