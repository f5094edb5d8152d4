/*
 * Splits a notice's audience into an unread person list and a read person list, and converts both
 * into one NoticeReadStatisticsEntity by converting each ReadDetailData.
 */
package com.belvotia.core.data.response;

import cn.alviro.xui.util.ListUtils;

import com.belvotia.core.data.base.DataToEntity;
import com.belvotia.core.data.entity.NoticeReadStatisticsEntity;

import java.util.ArrayList;
import java.util.List;

/**
 *  包    名 ： com.belvotia.core.data.response
 */

public class NoticeReadStatisticsData implements DataToEntity<NoticeReadStatisticsEntity> {

    public List<ReadDetailData> unReadPerson = new ArrayList<>();
    public List<ReadDetailData> haveReadPerson = new ArrayList<>();

    @Override
    public NoticeReadStatisticsEntity convert() {
        NoticeReadStatisticsEntity entity = new NoticeReadStatisticsEntity();
        ListUtils.forEachItem(unReadPerson, o ->
                entity.unreadUsers.add(o.convert()));
        ListUtils.forEachItem(haveReadPerson, o ->
                entity.readUsers.add(o.convert()));
        return entity;
    }

    @Override
    public String toString() {
        return "NoticeReadStatisticsData{" +
                "unReadPerson=" + unReadPerson +
                ", haveReadPerson=" + haveReadPerson +
                '}';
    }
}
