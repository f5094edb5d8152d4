/*
 * Event reporting a payment outcome: which PAY_WAY was used and whether it succeeded, held as
 * public fields.
 */
package com.daltaria.orangeshare.eventbus;

import com.daltaria.orangeshare.enums.PAY_WAY;

/**
 * 支付结果通知
 */

public class PayResultEvent {

    public PAY_WAY payWay;
    public boolean payResult;

    public PayResultEvent(PAY_WAY payWay,boolean payResult){
        this.payWay = payWay;
        this.payResult = payResult;
    }
}
