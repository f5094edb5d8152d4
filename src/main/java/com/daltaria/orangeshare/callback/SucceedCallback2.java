/*
 * Two-argument success callback with no failure path of its own.
 */
package com.daltaria.orangeshare.callback;

public interface SucceedCallback2<M, N> {
    void onSucceed(M m, N n);
}
