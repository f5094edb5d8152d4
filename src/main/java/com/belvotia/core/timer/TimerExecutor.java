/*
 * Singleton fixed pool of 15 threads that runs timer polling loops. Each timer holds a thread
 * until it finishes, so further timers wait in the pool's queue.
 */
package com.belvotia.core.timer;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 任务执行器
 */

public final class TimerExecutor {
    private final ExecutorService executor;
    private static TimerExecutor instance = new TimerExecutor();
    protected final int poolSize = 15;

    public static TimerExecutor getInstance() {
        return instance;
    }

    private TimerExecutor() {
        this.executor = Executors.newFixedThreadPool(poolSize);
    }

    protected void schedule(CountdownTimer task) {
        executor.execute(task.createTask());
    }
}
