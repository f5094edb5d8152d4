/*
 * Success callback carrying two results; failures arrive through the inherited onFailure.
 */
package com.daltaria.orangeshare.callback;

public interface CallbackListener2<T,M> extends ErrorCallback {
    void onSuccess(T t,M m);
}
