package com.daltaria.orangeshare.widget.wheelview.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Gives the wheel its item views. Registered observers are notified when the adapter's data
 * changes.
 */
public interface WheelViewAdapter {
    /**
     * 为指定滚轮返回视图
     * @param index 布局中排除视图的元素索引
     * @param cachedView 可重复使用的视图
     * @param parent 父视图（仅用于创建layoutparams）
     * @return 带有指定索引项的视图
     */
    View getItem(int index, View cachedView, ViewGroup parent);

    /**
     * Valid indexes for getItem run from 0 to this count minus one.
     */
    int getItemsCount();
    /**
     * 为边缘项返回视图
     * @return 项目视图或空项目的引用
     */
    View getEmptyItem(View cachedView, ViewGroup parent);

    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);
}
