/*
 * Maps each app-side role to a one-letter code, P or T, returned by both toString and getValue;
 * setValue turns a code back into a constant.
 */
package com.daltaria.orangeshare.enums;

import cn.alviro.xui.util.StringUtil;

/**
 * app独用的用户标识
 * eg 一个用户同时又老师标示，又有家长标示： 比如 张三又是老师，又是家长。传输是数据将用这个枚举中的值 来区分是张三家长还是老师。
 */
public enum APP_TYPE {
    PARENT("P"),
    TEACHER("T");

    private String value;

    APP_TYPE(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }

    public String getValue() {
        return value;
    }

    /**
     * 解析枚举类
     *
     * @param value 解析
     */
    public static APP_TYPE setValue(String value) {
        // Blank input, or a code that matches no constant, falls back to PARENT, so this never
        // returns null; "T" gives TEACHER and "X" gives PARENT.
        if (!StringUtil.isBlank(value)) {
            for (APP_TYPE appType : APP_TYPE.values()) {
                if (StringUtil.equalsNullable(appType.getValue(), value)) {
                    return appType;
                }
            }
            return PARENT;
        } else {
            return PARENT;
        }
    }
}
