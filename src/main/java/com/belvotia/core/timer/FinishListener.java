/*
 * Called by TimerRunnable after a timer's onTimeout, when one is set.
 */
package com.belvotia.core.timer;

/**
 * 完成的监听器
 */

public interface FinishListener {
    void onFinish();
}
