/*
 * Bridges a ListUtils item callback to DataRepository.addMaterial, giving it the list fixed at
 * creation plus each item in turn.
 */
package com.belvotia.core.data;

import com.belvotia.core.data.response.MaterialData;

import java.util.List;

import cn.alviro.xui.util.ListUtils;

/**
 * 活动素材添加器
 */
final class MaterialAdder implements ListUtils.ItemCallback {
    /**
     * 活动素材的列表
     */
    private final List items;

    /**
     * 构造函数
     *
     * @param items 所有活动素材的列表项
     */
    private MaterialAdder(List items) {
        this.items = items;
    }

    /**
     * 创建活动素材添加器
     *
     * @param items 所有活动素材的列表项
     * @return 活动素材添加器
     */
    public static ListUtils.ItemCallback create(List items) {
        // Each create call builds a new adder bound to its own list.
        return new MaterialAdder(items);
    }

    @Override
    public void onItem(Object item) {
        // The cast throws ClassCastException when an item is not a MaterialData.
        DataRepository.addMaterial(this.items, (MaterialData) item);
    }
}
