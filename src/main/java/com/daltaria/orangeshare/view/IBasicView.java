/*
 * Minimal view contract whose only callback reports a presenter error code and message.
 */
package com.daltaria.orangeshare.view;

/**
 * 基础视图控制接口
 */
public interface IBasicView {

    void onPresenterError(int errorCode, String message);

}
