/*
 * Wheel item source: text by index, item count, maximum length.
 */
package com.daltaria.orangeshare.widget.wheelview;

public interface WheelAdapter {
    public String getItem(int index);

    /** 得到元素数量。*/
    public int getItemsCount();

    public int getMaximumLength();
}
