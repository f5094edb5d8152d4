/*
 * Batches messages and hands them to a Trigger when the queue exceeds the maximum size or when a
 * background detector wakes after the delay. add queues each message and starts a detector if none
 * is running; the detector sleeps, flushes, and stops after a flush that found messages. add and
 * the flush are both synchronized on the collector, so they never interleave.
 */
package com.daltaria.orangeshare.model.v_2;

import cn.alviro.xui.thread.ThreadUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class MessageDelayCollector<T> {

    private ConcurrentLinkedQueue mQueue = new ConcurrentLinkedQueue();

    private long mMaxDelayTime;

    private int mMaxSize;

    private final long DEFAULT_MIN_DELAY_TIME = 800;

    private final int DEFAULT_MAX_SIZE = 2;

    private Trigger<T> mTrigger;

    private T mLastMessage;

    InnerMessageDetector mMessageDetector;

    public MessageDelayCollector(long delayTime, int maxSize, Trigger<T> trigger) {
        // Values at or below the defaults are raised to them: a delay of 500 becomes 800 ms, and a
        // maxSize of 1 becomes 2.
        this.mMaxDelayTime = delayTime <= DEFAULT_MIN_DELAY_TIME ? DEFAULT_MIN_DELAY_TIME : delayTime;
        this.mMaxSize = maxSize <= DEFAULT_MAX_SIZE ? DEFAULT_MAX_SIZE : maxSize;
        this.mTrigger = trigger;
    }

    private synchronized void beginTrigger() {
        if (mTrigger != null && !mQueue.isEmpty()) {
            List<T> delayMessages = new ArrayList<>();

            for (Object message : mQueue) {
                delayMessages.add((T) message);
            }
            mQueue.clear();

            // The trigger runs inside the lock on whichever thread flushed, getting the latest
            // message plus the queued ones in insertion order.
            mTrigger.onDelayTrigger(mLastMessage, delayMessages);

            if (mMessageDetector != null) {
                mMessageDetector.mStop = true;
            }
        }
    }

    public synchronized void add(T message) {

        mLastMessage = message;

        mQueue.add(message);

        // With maxSize 2 the third queued message flushes at once, since 3 > 2.
        if (mQueue.size() > mMaxSize) {

            beginTrigger();

        } else {
            if (mMessageDetector == null || mMessageDetector.mStop) {
                mMessageDetector = new InnerMessageDetector();
                ThreadUtil.execute(mMessageDetector);
            }

        }

    }

    public interface Trigger<T> {
        void onDelayTrigger(T lastMessage, List<T> delayMessages);
    }

    class InnerMessageDetector implements Runnable {

        boolean mStop = false;

        @Override
        public void run() {
            while (!mStop) {
                ThreadUtil.sleep(mMaxDelayTime);
                beginTrigger();
            }
        }
    }
}
