/*
 * Holds the one view a presenter reports to, from registerView until unregisterView clears it.
 * Subclasses read it through getAttachedView and must check it for null.
 */
package com.daltaria.orangeshare.ui.ibill.baseibll;

import com.daltaria.orangeshare.view.IBaseView;

public class BasePresenter<V extends IBaseView> implements IBasePresenter<V> {
    protected V attachedView;

    protected V getAttachedView(){
        return attachedView;
    }

    @Override
    public void registerView(V attachedView) {
        this.attachedView = attachedView;
    }

    @Override
    public void unregisterView() {
        attachedView = null;
    }

    /**
     * Gives subclasses a shared error path that reports to the view only while one is attached.
     */
    public void onModelError(int errorCode, String message){
        V view = getAttachedView();
        if (view != null){
            view.onPresenterError(errorCode, message);
        }
    }
}
