/*
 * Receives a failure as a numeric code plus a message; the callback listener interfaces extend it.
 */
package com.daltaria.orangeshare.callback;

public interface ErrorCallback {
    void onFailure(int code, String message);
}
