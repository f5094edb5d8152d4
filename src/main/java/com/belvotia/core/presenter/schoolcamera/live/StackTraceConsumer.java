/*
 * Shared error consumer that prints each Throwable's stack trace to standard error and does
 * nothing else.
 */
package com.belvotia.core.presenter.schoolcamera.live;

import io.reactivex.functions.Consumer;

final class StackTraceConsumer implements Consumer {
    private static final StackTraceConsumer instance = new StackTraceConsumer();

    private StackTraceConsumer() {

    }

    public static Consumer getInstance() {
        return instance;
    }

    @Override public void accept(Object throwable) {
        ((Throwable)throwable).printStackTrace();
    }
}
