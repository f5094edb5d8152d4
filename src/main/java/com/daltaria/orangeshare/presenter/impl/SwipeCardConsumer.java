/*
 * Success consumer for requestTeacherSwipeCard. It casts the result to String, logs it, and passes
 * it to teacherSwipeSuccess together with the stored type, which AttendancePresenter sets to
 * schoolBusSwipeId. The view is updated only while it is active.
 */
package com.daltaria.orangeshare.presenter.impl;

import cn.alviro.xui.util.LogUtil;

import io.reactivex.functions.Consumer;

final class SwipeCardConsumer implements Consumer {

    private final AttendancePresenter presenter;
    private final int type;

    private SwipeCardConsumer(AttendancePresenter presenter,int type) {
        this.presenter = presenter;
        this.type = type;
    }

    public static Consumer create(AttendancePresenter presenter,int type) {
        return new SwipeCardConsumer(presenter,type);

    }

    @Override
    public void accept (Object o) throws Exception{
        String info = (String) o;
        LogUtil.dumpXuie(new Object[]{"byfgq--requestTeacherSwipeCard" + info});
        // 通知view层进行更新操作
        if (this.presenter.isViewActive()) {
            this.presenter.getView().teacherSwipeSuccess(info,type);
        }
    }
}
