/*
 * Bridges a ListUtils item callback to DataRepository.addChildLeave, handing it the list captured
 * by create together with each item.
 */
package com.belvotia.core.data;

import com.belvotia.core.data.response.LeaveChildData;

import java.util.List;

import cn.alviro.xui.util.ListUtils;

/**
 * 孩子请假添加器
 */
final class ChildLeaveAdder implements ListUtils.ItemCallback {
    /**
     * 孩子请假的列表
     */
    private final List items;

    /**
     * 构造函数
     *
     * @param items 所有孩子请假的列表项
     */
    private ChildLeaveAdder(List items) {
        this.items = items;
    }

    /**
     * 创建孩子请假添加器
     *
     * @param items 所有孩子请假的列表项
     * @return 孩子请假添加器
     */
    public static ListUtils.ItemCallback create(List items) {
        return new ChildLeaveAdder(items);
    }

    @Override
    public void onItem(Object item) {
        // Any item that is not a LeaveChildData makes the cast throw ClassCastException.
        DataRepository.addChildLeave(this.items, (LeaveChildData) item);
    }
}
