/*
 * Contract for one status send that can be started, cancelled and queried for its state and
 * request, reporting back through TaskCallback.
 */
package com.belvotia.core.module.status;

/**
 * 动态发送任务
 */
public interface SendTask {

    void start();

    void cancel();

    int getState();

    StatusRequest getStatus();

    /**
     * 动态发送任务回调
     */
    interface TaskCallback {

        void onProgress(StatusRequest request);

        void onSuccess(SendResult request);

        void onError(StatusRequest request, SendResult result);
    }
}
