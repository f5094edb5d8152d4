/*
 * Three-argument success callback with no failure path of its own.
 */
package com.daltaria.orangeshare.callback;

public interface SucceedCallback3<M, N, L> {
    void onSucceed(M m, N n, L l);
}
