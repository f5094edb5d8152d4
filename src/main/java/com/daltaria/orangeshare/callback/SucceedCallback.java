/*
 * One-argument success callback with no failure path of its own.
 */
package com.daltaria.orangeshare.callback;

public interface SucceedCallback<T> {
    void onSucceed(T t);
}
