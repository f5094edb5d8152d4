/*
 * Maps each payment method to a lowercase name, and setValue looks a name up again.
 */
package com.daltaria.orangeshare.enums;

import cn.alviro.xui.util.StringUtil;

/**
 * 支付方式
 */
public enum  PAY_WAY {
    ALIPAY("alipay"),
    WECHAT("wechat");
    private String value;

    PAY_WAY(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public static PAY_WAY setValue(String value) {
        PAY_WAY pay_way = null;
        // A null value, or a name that matches no constant, returns null, so callers must check
        // the result.
        if (value != null) {
            for (PAY_WAY payWay : PAY_WAY.values()) {
                if (StringUtil.equalsNullable(payWay.getValue(), value)) {
                    return payWay;
                }
            }
            return pay_way;
        } else {
            return pay_way;
        }
    }
}
