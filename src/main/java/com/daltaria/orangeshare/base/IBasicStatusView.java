/*
 * View contract for screens that switch among content, error, empty and loading states; the error
 * state receives the presenter's error code.
 */
package com.daltaria.orangeshare.base;

public interface IBasicStatusView extends IBasicView {
    /***********************************************************************************************
     * 显示内容页
     **********************************************************************************************/
    void onShowContentView();
    void onShowErrorView(int ErrorCode);
    void onShowEmptyView();
    void onShowLoadingView();
}
