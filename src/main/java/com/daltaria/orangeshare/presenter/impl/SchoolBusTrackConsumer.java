/*
 * Delivers one page of results to the view. Page 1 or lower goes to onLoadSchoolBusInfo and higher
 * pages go to onLoadMoreInfo; a page shorter than pageSize also triggers noMoreInfo. With pageSize
 * 10, seven items on page 3 give onLoadMoreInfo and then noMoreInfo. Exactly ten items leave
 * paging open, and an empty next page then ends it. Nothing happens while the view is inactive.
 */
package com.daltaria.orangeshare.presenter.impl;

import cn.alviro.xui.util.LogUtil;

import io.reactivex.functions.Consumer;

import java.util.List;

final class SchoolBusTrackConsumer implements Consumer {

    private final SchoolBusPresenter presenter;
    private final int page;
    private final int pageSize;

    private SchoolBusTrackConsumer(SchoolBusPresenter presenter, int page, int pageSize) {
        this.presenter = presenter;
        this.page = page;
        this.pageSize = pageSize;
    }

    public static Consumer create(SchoolBusPresenter presenter, int page, int pageSize) {
        return new SchoolBusTrackConsumer(presenter, page, pageSize);
    }

    @Override
    public void accept (Object o) throws Exception{
        List info = (List) o;
        LogUtil.dumpXuie(new Object[]{"byfgq--requestClassSchoolBusTrack" + info});
        // 通知view层进行更新操作
        if (this.presenter.isViewActive()) {
            if (page <= 1) {
                this.presenter.getView().onLoadSchoolBusInfo(info);
            } else {
                this.presenter.getView().onLoadMoreInfo(info);
            }
            if (info.size() < pageSize) {
                this.presenter.getView().noMoreInfo();
            }
        }
    }
}
