/*
 * Stand-in for the Baidu trace SDK's track query listener (not the real SDK).
 */
package com.baidu.trace.api.track;

public abstract class OnTrackListener {

    public void onHistoryTrackCallback(HistoryTrackResponse response) {
    }
}
