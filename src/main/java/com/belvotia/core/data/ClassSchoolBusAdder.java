/*
 * Bridges a ListUtils item callback to DataRepository.addClassSchoolBus, passing it the list
 * captured by create together with each item.
 */
package com.belvotia.core.data;

import com.belvotia.core.data.response.ClassSchoolBusData;

import java.util.List;

import cn.alviro.xui.util.ListUtils;

/**
 * 班车添加器
 */
final class ClassSchoolBusAdder implements ListUtils.ItemCallback {
    /**
     * 班车的列表
     */
    private final List items;

    /**
     * 构造函数
     *
     * @param items 所有班车列表项
     */
    private ClassSchoolBusAdder(List items) {
        this.items = items;
    }

    /**
     * 创建班车添加器
     *
     * @param items 所有班车列表项
     * @return 班车添加器
     */
    public static ListUtils.ItemCallback create(List items) {
        return new ClassSchoolBusAdder(items);
    }

    @Override
    public void onItem(Object item) {
        // The cast throws ClassCastException for any item that is not a ClassSchoolBusData; every
        // call passes the same list reference.
        DataRepository.addClassSchoolBus(this.items, (ClassSchoolBusData) item);
    }
}
