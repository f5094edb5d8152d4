/*
 * Timer events: onStart when polling begins, onTimeout once the deadline passes.
 */
package com.belvotia.core.timer;

/**
 * 定时器回调
 */
public interface TimerCallback {
    void onStart();

    void onTimeout();
}
