/*
 * Pairs the simple video player view with a presenter that adds only beginLoading to the basic
 * presenter contract.
 */
package com.daltaria.orangeshare.ui.video;

import com.daltaria.orangeshare.base.IBasicPresenter;
import com.daltaria.orangeshare.base.IBasicView;

public interface SimpleVideoContract {

    interface View extends IBasicView{

    }

    interface Presenter extends IBasicPresenter<View>{

        void beginLoading();
    }

}
