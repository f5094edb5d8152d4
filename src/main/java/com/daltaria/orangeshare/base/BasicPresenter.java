/*
 * Base presenter holding at most one registered view in a volatile field, so registration and
 * unregistration on one thread are seen by other threads.
 */
package com.daltaria.orangeshare.base;

public class BasicPresenter<T extends IBasicView> implements IBasicPresenter<T>{

    protected volatile T view;

    protected T getView() {
        return view;
    }

    /***********************************************************************************************
     * 该方法在Presenter调用其他View方法
     **********************************************************************************************/
    protected void notifyViewError(final int ErrorCode, final String ErrorMessage){
        // Reading the field once into a local keeps a concurrent unregisterView from nulling it
        // between the check and the call.
        T v=getView();
        if(v!=null) v.onPresenterError(ErrorCode, ErrorMessage);
    }

    @Override
    public void registerView(T view) {
        this.view=view;
    }

    @Override
    public void unregisterView() {
        view=null;
    }
}
