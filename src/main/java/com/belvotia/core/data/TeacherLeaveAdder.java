/*
 * Bridges a ListUtils item callback to DataRepository.addTeacherLeave, passing the list captured
 * by create along with each item.
 */
package com.belvotia.core.data;

import com.belvotia.core.data.response.ASKLeaveTeacherData;

import java.util.List;

import cn.alviro.xui.util.ListUtils;

/**
 * 老师请假添加器
 */
final class TeacherLeaveAdder implements ListUtils.ItemCallback {
    /**
     * 老师请假的列表
     */
    private final List items;

    /**
     * 构造函数
     *
     * @param items 所有老师请假的列表项
     */
    private TeacherLeaveAdder(List items) {
        this.items = items;
    }

    /**
     * 创建老师请假添加器
     *
     * @param items 所有老师请假的列表项
     * @return 老师请假添加器
     */
    public static ListUtils.ItemCallback create(List items) {
        return new TeacherLeaveAdder(items);
    }

    @Override
    public void onItem(Object item) {
        // The cast throws ClassCastException for any item that is not an ASKLeaveTeacherData; the
        // list reference is the same on every call.
        DataRepository.addTeacherLeave(this.items, (ASKLeaveTeacherData) item);
    }
}
