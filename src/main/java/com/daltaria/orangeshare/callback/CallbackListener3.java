/*
 * Success callback carrying three results; failures arrive through the inherited onFailure.
 */
package com.daltaria.orangeshare.callback;

public interface CallbackListener3<T, M, N> extends ErrorCallback {
    void onSuccess(T t, M m, N n);
}
