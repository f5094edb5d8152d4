/*
 * Bridges a ListUtils item callback to DataRepository.addRanking, passing the list captured by
 * create with each item.
 */
package com.belvotia.core.data;

import com.belvotia.core.data.response.RankingData;

import java.util.List;

import cn.alviro.xui.util.ListUtils;

/**
 * 排名添加器
 */
final class RankingAdder implements ListUtils.ItemCallback {
    /**
     * 所有排名的列表
     */
    private final List items;

    /**
     * 构造函数
     *
     * @param items 所有排名的列表项
     */
    private RankingAdder(List items) {
        // Holds the caller's list reference itself rather than a copy.
        this.items = items;
    }

    /**
     * 创建排名添加器
     *
     * @param items 所有排名的列表项
     * @return 排名添加器
     */
    public static ListUtils.ItemCallback create(List items) {
        return new RankingAdder(items);
    }

    @Override
    public void onItem(Object item) {
        // A non-RankingData item makes the cast throw ClassCastException.
        DataRepository.addRanking(this.items, (RankingData) item);
    }
}
