/*
 * Wheel text adapter that takes four arrays, but only the line-name array feeds the wheel: its
 * length is the item count and its elements supply each row's text.
 */
package com.daltaria.orangeshare.widget.wheelview.adapter;

import android.content.Context;

public class ArrayWheelSelectNameAdapter<T> extends AbstractWheelTextAdapter{
    //线路名称
    private T[] itemsLineName;
    //线路id
    private T[] itemsLineId;
    //开始
    private T[] itemsBeginTime;
    //结束
    private T[] itemsEndTime;
    public ArrayWheelSelectNameAdapter(Context context,T[] itemsLineName,T[] itemsLineId,T[] itemsBeginTime,T[] itemsEndTime) {
        super(context);
        this.itemsLineName = itemsLineName;
        this.itemsLineId = itemsLineId;
        this.itemsBeginTime = itemsBeginTime;
        this.itemsEndTime = itemsEndTime;
    }
    @Override
    public CharSequence getItemText(int index) {
        // Indexes outside the name array yield null; e.g. with three names, index 3 returns null.
        if (index >= 0 && index < itemsLineName.length) {
            T item = itemsLineName[index];
            // CharSequence items are returned as they are; anything else goes through toString().
            if (item instanceof CharSequence) {
                return (CharSequence) item;
            }
            return item.toString();
        }
        return null;    }

    @Override
    public int getItemsCount() {
        return itemsLineName.length;
    }
}
