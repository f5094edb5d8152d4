package com.daltaria.orangeshare.widget.wheelview;

/**
 * 功能描述：<p>选择监听</p>
 */
public interface OnWheelChangedListener {
    /**
     * 选择监听
     * @param wheel
     * @param oldValue
     * @param newValue
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
