/*
 * Sets the two calls that attach a view to a presenter and detach it.
 */
package com.daltaria.orangeshare.ui.ibill.baseibll;

import com.daltaria.orangeshare.view.IBaseView;

public interface IBasePresenter<T extends IBaseView> {

    /**
     * 注册View对象至MVP中
     * @param view 待注册的View对象
     */
    void registerView(T view);

    /**
     * 注销View对象
     */
    void unregisterView();
}
