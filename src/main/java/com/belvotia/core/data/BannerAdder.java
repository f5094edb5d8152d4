package com.belvotia.core.data;

import com.belvotia.core.data.response.BannerData;

import java.util.List;

import cn.alviro.xui.util.ListUtils;

/**
 * 广告添加器
 */
final class BannerAdder implements ListUtils.ItemCallback {
    /**
     * 广告类型
     */
    private final int type;
    /**
     * 所有广告的列表
     */
    private final List items;

    /**
     * 构造函数
     *
     * @param type  广告类型
     * @param items 所有广告的列表项
     */
    private BannerAdder(int type, List items) {
        this.type = type;
        this.items = items;
    }

    /**
     * 创建广告添加器
     *
     * @param type  广告类型
     * @param items 所有广告的列表项
     * @return 广告添加器
     */
    public static ListUtils.ItemCallback create(int type, List items) {
        return new BannerAdder(type, items);
    }

    @Override
    public void onItem(Object item) {
        // Every item gets the one type fixed at creation and the caller's own list; an item that
        // is not BannerData throws ClassCastException.
        DataRepository.addBanner(this.type, this.items, (BannerData) item);
    }
}
