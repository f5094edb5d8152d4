/*
 * View contract for showing and hiding a waiting dialog when a presenter asks; the flag selects a
 * progress-style dialog, and BaseActivity implements both calls with its inherited dialog helpers.
 */
package com.daltaria.orangeshare.base;

public interface IBasicWaitingView extends IBasicView{
    /***********************************************************************************************
     * 该方法在Presenter调用其他View方法
     **********************************************************************************************/
    void onCloseWaitingDialog();
    /***********************************************************************************************
     * 该方法在Presenter调用其他View方法
     **********************************************************************************************/
    void onShowWaitingDialog(boolean isProgressDialog);
}
