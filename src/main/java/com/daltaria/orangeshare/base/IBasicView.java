/*
 * Root view contract: every presenter view accepts an error code and message, which
 * BasicPresenter.notifyViewError delivers.
 */
package com.daltaria.orangeshare.base;

public interface IBasicView {
    /***********************************************************************************************
     * 该方法在Presenter调用其他View方法
     **********************************************************************************************/
    void onPresenterError(int ErrorCode, String ErrorMessage);
}
