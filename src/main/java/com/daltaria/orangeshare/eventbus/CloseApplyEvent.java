/*
 * Marker event with no fields; only its type is delivered.
 */
package com.daltaria.orangeshare.eventbus;

/**
 * 关闭申请营养餐界面事件
 */

public class CloseApplyEvent {
    public CloseApplyEvent() {

    }
}
