/*
 * Bridges a ListUtils item callback to DataRepository.addCourse, passing the list fixed at
 * creation along with each item.
 */
package com.belvotia.core.data;

import com.belvotia.core.data.response.CourseData;

import java.util.List;

import cn.alviro.xui.util.ListUtils;

/**
 * 课程添加器
 */
final class CourseAdder implements ListUtils.ItemCallback {
    /**
     * 所有课程的列表
     */
    private final List items;

    /**
     * 构造函数
     *
     * @param items 所有课程的列表项
     */
    private CourseAdder(List items) {
        // Stores the caller's list reference as is.
        this.items = items;
    }

    /**
     * 创建课程添加器
     *
     * @param items 所有课程的列表项
     * @return 课程添加器
     */
    public static ListUtils.ItemCallback create(List items) {
        return new CourseAdder(items);
    }

    @Override
    public void onItem(Object item) {
        // An item that is not a CourseData fails the cast with ClassCastException.
        DataRepository.addCourse(this.items, (CourseData) item);
    }
}
