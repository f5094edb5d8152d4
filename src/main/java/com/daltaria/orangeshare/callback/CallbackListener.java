/*
 * Success callback carrying one result; failures arrive through the inherited onFailure.
 */
package com.daltaria.orangeshare.callback;

public interface CallbackListener<T> extends ErrorCallback {
    void onSuccess(T response);
}
