/*
 * Wraps a one-result callback so both outcomes can be posted to the UI thread through
 * ThreadUtil.runOnUiThread when requested, or otherwise run directly on the calling thread.
 * Subclasses supply onInterceptorSuccess, while failures by default go to the ErrorCallback passed
 * to the constructor.
 */
package com.daltaria.orangeshare.callback;

import cn.alviro.xui.thread.ThreadUtil;

public abstract class CallbackListenerInterceptor<T> implements CallbackListener<T> {
    private ErrorCallback errorCallback;
    private boolean callbackOnUIThread;

    public CallbackListenerInterceptor(ErrorCallback errorCallback) {
        this.errorCallback = errorCallback;
    }

    /**
     * Returns this so it can be chained after construction; left unset, the flag is false.
     */
    public CallbackListenerInterceptor<T> callbackOnUIThread(boolean val) {
        this.callbackOnUIThread = val;
        return this;
    }

    @Override
    final public void onSuccess(final T response) {
        if (callbackOnUIThread)
            ThreadUtil.runOnUiThread(() -> onInterceptorSuccess(response));
        else
            onInterceptorSuccess(response);
    }

    @Override
    final public void onFailure(int code, String message) {
        if (callbackOnUIThread)
            ThreadUtil.runOnUiThread(() -> onInterceptorFailure(code, message));
        else
            onInterceptorFailure(code, message);
    }

    abstract public void onInterceptorSuccess(T response);

    /**
     * With a null errorCallback the failure is dropped unless a subclass overrides this.
     */
    public void onInterceptorFailure(int code, String message) {
        if (null != errorCallback)
            errorCallback.onFailure(code, message);
    }
}
