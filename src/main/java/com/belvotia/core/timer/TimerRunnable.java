/*
 * Polling loop for one CountdownTimer. It calls onStart, sets the deadline, then checks every 50
 * ms. Once the current time is past the deadline, it marks the timer finished and calls onTimeout,
 * then finishListener. A cancel or timeout ends the loop, and onTimeout can fire up to about 50 ms
 * late.
 */
package com.belvotia.core.timer;

import cn.alviro.xui.thread.ThreadUtil;

/**
 * 计时器任务
 */

final class TimerRunnable implements Runnable {
    private final CountdownTimer timer;

    private TimerRunnable(CountdownTimer timer) {
        this.timer = timer;
    }

    public static Runnable create(CountdownTimer timer) {
        return new TimerRunnable(timer);
    }

    @Override
    public void run() {
        if (timer.callback != null) {
            timer.callback.onStart();
        }
        // The deadline counts from when this thread starts, which can be later than the timer's
        // creation if the pool was busy.
        timer.deadline = System.currentTimeMillis() + timer.delayMillis;

        while (!timer.finished) {
            ThreadUtil.sleep(50);
            if (System.currentTimeMillis() > timer.deadline) {
                timer.finished = true;
                if (timer.callback != null) {
                    timer.callback.onTimeout();
                }
                if (timer.finishListener != null) {
                    timer.finishListener.onFinish();
                }
            }
        }
    }
}
