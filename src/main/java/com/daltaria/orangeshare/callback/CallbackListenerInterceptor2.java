/*
 * Two-result version of the thread-switching interceptor with no wrapped error callback, so
 * subclasses must implement both onInterceptorSuccess and onInterceptorFailure. The
 * callbackOnUIThread flag decides whether each outcome is posted through ThreadUtil.runOnUiThread
 * or run directly.
 */
package com.daltaria.orangeshare.callback;

import cn.alviro.xui.thread.ThreadUtil;

public abstract class CallbackListenerInterceptor2<T,M> implements CallbackListener2<T,M> {
    private boolean callbackOnUIThread;

    public CallbackListenerInterceptor2<T, M> callbackOnUIThread(boolean val) {
        this.callbackOnUIThread = val;
        return this;
    }


    /**
     * Unlike onFailure this is not final, so an override bypasses the thread switch unless it
     * calls super.
     */
    @Override
    public void onSuccess(final T t, final M m) {
        if (callbackOnUIThread) {
            ThreadUtil.runOnUiThread(() -> onInterceptorSuccess(t, m));
        } else {
            onInterceptorSuccess(t, m);
        }
    }

    public abstract void onInterceptorSuccess(T t, M m);

    @Override
    final public void onFailure(int code, String message) {
        if (callbackOnUIThread)
            ThreadUtil.runOnUiThread(() -> onInterceptorFailure(code, message));
        else
            onInterceptorFailure(code, message);
    }

    public abstract void onInterceptorFailure(int code, String message);

}
