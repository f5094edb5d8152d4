/*
 * Waiting view that also receives numeric progress updates from a presenter.
 */
package com.daltaria.orangeshare.base;

public interface IBasicProgressView extends IBasicWaitingView{
    void onProgressUpdate(int progress);
}
