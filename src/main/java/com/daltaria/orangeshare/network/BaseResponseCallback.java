/*
 * Adapts ApiClient callbacks for subclasses by moving both failures and successes onto the UI
 * thread or a worker thread before handing them on.
 */
package com.daltaria.orangeshare.network;

import cn.alviro.xui.thread.ThreadUtil;

import com.daltaria.orangeshare.callback.ErrorCallback;

public abstract class BaseResponseCallback implements ApiClient.ApiCallback {

    private ErrorCallback listener;
    /**
     * This stays false unless callbackOnUIThread(true) is called, so by default callbacks run on a
     * worker thread.
     */
    private boolean onUIThread;

    public BaseResponseCallback(ErrorCallback listener) {
        this.listener = listener;
    }

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public BaseResponseCallback callbackOnUIThread(boolean uiThread) {
        this.onUIThread = uiThread;
        return this;
    }

    /**
     * 出错回调
     */
    @Override
    public void onModelError(int errorCode, String message) {
        // Failures are dropped when no listener was given, but successes still reach
        // onHttpResponse.
        if (listener != null) {
            if (onUIThread) {
                ThreadUtil.runOnUiThread(() -> listener.onFailure(errorCode, message));
            } else {
                ThreadUtil.runOnWorkerThread(() -> listener.onFailure(errorCode, message));
            }
        }
    }

    /**
     * 返回 值 回调
     */
    @Override
    public void onResponseSucceed(String message, String jsonString) {
        if (onUIThread) {
            ThreadUtil.runOnUiThread(() -> onHttpResponse(message, jsonString));
        } else {
            ThreadUtil.runOnWorkerThread(() -> onHttpResponse(message, jsonString));
        }
    }

    /**
     * 回调成功的数据
     */
    public abstract void onHttpResponse(String message, String data);
}
