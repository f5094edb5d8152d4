/*
 * Supplies an array as the wheel's items to the text adapter base, which builds the views.
 */
package com.daltaria.orangeshare.widget.wheelview.adapter;

import android.content.Context;

/**
 * 功能描述：<p>数组 Wheel Adapter</p>
 * One wheel item per array element, shown by its text.
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        super(context);
        this.items = items;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < items.length) {
            T item = items[index];
            // CharSequence elements keep their styling; any other element goes through
            // String.valueOf, so a null element shows as "null".
            return item instanceof CharSequence ? (CharSequence) item : String.valueOf(item);
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }
}
