/*
 * Handles the errors RxJava passes to its global error handler, which CoreManager installs. The
 * handler unwraps one UndeliverableException layer and silently drops I/O and interrupt errors. It
 * passes null-pointer, illegal-argument and illegal-state errors to the current thread's
 * uncaught-exception handler, as if they were thrown uncaught, and only logs all other errors.
 */
package com.belvotia.core;

import cn.alviro.xui.util.LogUtil;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.functions.Consumer;

import java.io.IOException;

final class ErrorConsumer implements Consumer {
    private static final ErrorConsumer INSTANCE = new ErrorConsumer();

    private ErrorConsumer() {
    }

    public static Consumer getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object o) throws Exception {
        Throwable throwable = (Throwable) o;
        if (throwable instanceof UndeliverableException) {
            // Only one layer is removed, so a cause that is itself wrapped is judged by its
            // wrapper type.
            throwable = throwable.getCause();
        }
        if ((throwable instanceof IOException) || (throwable instanceof InterruptedException)) {
            return;
        }
        if ((throwable instanceof NullPointerException) || (throwable instanceof IllegalArgumentException)) {
            Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
            return;
        }
        if (throwable instanceof IllegalStateException) {
            Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
            return;
        }
        LogUtil.error("Undeliverable exception %s", throwable.toString());
    }
}
