/*
 * Marker event with no fields or arguments; only its type carries meaning.
 */
package com.daltaria.orangeshare.eventbus;

/**
 * adapter item 点击跳转
 */

public class KindergartenApplicationEvent {

    public KindergartenApplicationEvent() {

    }
}
