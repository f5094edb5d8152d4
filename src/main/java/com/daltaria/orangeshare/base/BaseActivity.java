/*
 * Base activity that acts as the waiting-capable view for presenters. It forwards the show and
 * close waiting-dialog requests of IBasicWaitingView to the dialog helpers inherited from
 * AbstractActivity, and it reports presenter errors as a toast. Subclasses get these callbacks
 * ready-made.
 */
package com.daltaria.orangeshare.base;

import cn.alviro.xui.activity.AbstractActivity;
import cn.alviro.xui.util.ToastUtils;
import com.daltaria.orangeshare.errors.ErrorCodes;

public abstract class BaseActivity extends AbstractActivity implements IBasicWaitingView {
    /***********************************************************************************************
     * 该方法在Presenter调用其他View方法
     **********************************************************************************************/
    @Override
    public void onCloseWaitingDialog() {
        closeWaitingDialog();
    }

    /***********************************************************************************************
     * 该方法在Presenter调用其他View方法
     * ErrorCode 错误码， ErrorMessage 错误信息
     **********************************************************************************************/
    @Override
    public void onPresenterError(int ErrorCode, String ErrorMessage){
        // The toast text is looked up from ErrorCodes by the numeric code, so what the user sees
        // depends only on ErrorCode and the mapping behind getErrorMessage.
        ToastUtils.showToast(ErrorCodes.getErrorMessage(ErrorCode));
    }

    /***********************************************************************************************
     * 该方法在Presenter调用其他View方法
     **********************************************************************************************/
    @Override
    public void onShowWaitingDialog(boolean isProgressDialog) {
        showWaitingDialog(isProgressDialog);
    }
}
