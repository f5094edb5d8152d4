/*
 * View callbacks a presenter drives: view created, view destroyed, and an error with a code and
 * message.
 */
package com.daltaria.orangeshare.view;

import android.view.View;

/**
 * 基础视图控制接口
 */
public interface IBaseView {

    void onCreateView(View view);

    void onDestroyView();

    void onPresenterError(int errorCode, String message);

}
