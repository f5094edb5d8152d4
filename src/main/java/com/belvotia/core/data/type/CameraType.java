/*
 * Names two camera kinds and maps each one to and from its string code.
 */
package com.belvotia.core.data.type;

import cn.alviro.xui.util.StringUtil;

public enum  CameraType {

    HAI_KANG("CAMERA"),

    DA_HUA("CAMERA_DH");
    ;

    private String value;

    CameraType(String value) {
        this.value = value;
    }

    /**
     * Compares codes through StringUtil.equalsNullable; a code that matches neither constant, such
     * as "X", falls back to HAI_KANG instead of failing.
     */
    public static CameraType parse(String value) {
        for (CameraType type : values()) {
            if (StringUtil.equalsNullable(type.getValue(), value)) {
                return type;
            }
        }
        return HAI_KANG;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "CAMERA_TYPE{" +
                "value='" + value + '\'' +
                '}';
    }
}
