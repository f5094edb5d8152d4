/*
 * Inactivity timer: the constructor hands it to TimerExecutor, whose TimerRunnable sets the
 * deadline and polls it. restart pushes the deadline forward, and cancel stops the polling. The
 * fields are shared with TimerRunnable.
 */
package com.belvotia.core.timer;

import android.support.annotation.NonNull;

import cn.alviro.xui.util.LogUtil;

/**
 * 定时器
 */

public class CountdownTimer {
    long delayMillis;
    long deadline;
    boolean finished;
    TimerCallback callback;
    FinishListener finishListener;

    public CountdownTimer(long delayMillis, @NonNull TimerCallback timerCallback) {
        if (delayMillis < 100) {
            LogUtil.error("delayTime must >= 100");
        }
        if (timerCallback == null) {
            LogUtil.error("timerCallback is null");
        }
        // Delays below 100 ms are logged and raised to 100; for example, 50 becomes 100.
        this.delayMillis = delayMillis <= 100 ? 100 : delayMillis;
        this.callback = timerCallback;
        TimerExecutor.getInstance().schedule(this);
    }

    protected Runnable createTask() {
        return TimerRunnable.create(CountdownTimer.this);
    }

    public void restart() {
        // Moves the deadline to now plus delayMillis. A call before the runnable starts is
        // overwritten when it sets its own deadline.
        deadline = System.currentTimeMillis() + delayMillis;
    }

    public void cancel() {
        // The polling loop exits on its next check without calling onTimeout.
        finished = true;
    }
}
