/*
 * Three-result version of the thread-switching interceptor, so subclasses implement both
 * onInterceptorSuccess and onInterceptorFailure. The callbackOnUIThread flag decides whether each
 * outcome is posted through ThreadUtil.runOnUiThread or run on the caller's thread.
 */
package com.daltaria.orangeshare.callback;

import cn.alviro.xui.thread.ThreadUtil;

public abstract class CallbackListenerInterceptor3<T,M,N> implements CallbackListener3<T,M,N> {

    /**
     * False by default, so outcomes run synchronously on whichever thread calls onSuccess or
     * onFailure.
     */
    private boolean callbackOnUIThread;
    
    public CallbackListenerInterceptor3<T, M, N> callbackOnUIThread(boolean val) {
        this.callbackOnUIThread = val;
        return this;
    }
    
    @Override
    public void onSuccess(final T t, final M m, final N n) {
        if (callbackOnUIThread) {
            ThreadUtil.runOnUiThread(() -> onInterceptorSuccess(t, m, n));
        } else {
            onInterceptorSuccess(t, m, n);
        }
    }

    public abstract void onInterceptorSuccess(T t,M m,N n);

    @Override
    final public void onFailure(int code, String message) {
        if (callbackOnUIThread)
            ThreadUtil.runOnUiThread(() -> onInterceptorFailure(code, message));
        else
            onInterceptorFailure(code, message);
    }

    public abstract void onInterceptorFailure(int code, String message);
}
