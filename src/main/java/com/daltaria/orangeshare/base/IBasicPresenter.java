/*
 * Contract for attaching one view to a presenter; in BasicPresenter a later registerView replaces
 * the earlier view, and unregisterView sets it to null.
 */
package com.daltaria.orangeshare.base;

public interface IBasicPresenter<T extends IBasicView>{
    /***********************************************************************************************
     * 注册View
     **********************************************************************************************/
    void registerView(T view);
    /***********************************************************************************************
     * 注销View
     * 必须与registerView成对出现，否则会出现内存泄露
     **********************************************************************************************/
    void unregisterView();
}
