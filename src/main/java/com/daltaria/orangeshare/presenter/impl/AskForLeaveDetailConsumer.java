/*
 * Success consumer for the bindChildSchoolBus request. It casts the emitted item to
 * ChildSchoolBusEntity, logs it, and passes it to the view's loadChildAttendance only while the
 * view is active, so results that arrive after the view is gone are dropped. Instances come from
 * create, which stores the presenter whose view gets updated.
 */
package com.daltaria.orangeshare.presenter.impl;

import cn.alviro.xui.util.LogUtil;

import com.belvotia.core.data.entity.ChildSchoolBusEntity;

import io.reactivex.functions.Consumer;

final class AskForLeaveDetailConsumer implements Consumer {

    private final AttendancePresenter presenter;

    private AskForLeaveDetailConsumer(AttendancePresenter presenter) {
        this.presenter = presenter;
    }

    public static Consumer create(AttendancePresenter presenter) {
        return new AskForLeaveDetailConsumer(presenter);
    }

    @Override
    public void accept (Object o) throws Exception{
        ChildSchoolBusEntity info = (ChildSchoolBusEntity) o;
        LogUtil.dumpXuie(new Object[]{"byfgq--requestAskForLeaveDetail" + info});
        // 通知view层进行更新操作
        if (this.presenter.isViewActive()) {
            this.presenter.getView().loadChildAttendance(info);
        }
    }
}
