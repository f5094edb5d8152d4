/*
 * Maps each user role to a short code returned by toString and getValue. equal compares a raw code
 * against this constant, and setValue parses a code back into a constant.
 */
package com.daltaria.orangeshare.enums;

import cn.alviro.xui.util.StringUtil;

/**
 * 用户标识
 */
public enum USER_TYPE {
    PARENT("P"),
    TEACHER("T"),
    KINDERGARTEN_LEADER("D"),
    VISITOR("V"),
    ADMINISTRATOR("ADM"),
    COO("COO"),
    E("E");


    private String value;

    USER_TYPE(String value) {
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
     * Delegates to StringUtil.equalsNullable on this constant's code; for example,
     * TEACHER.equal("T").
     */
    public boolean equal(String type) {
        return StringUtil.equalsNullable(getValue(), type);
    }

    /**
     * 解析枚举类
     *
     * @param value 解析
     */
    public static USER_TYPE setValue(String value) {
        // Unknown codes fall back to PARENT, so "X" yields PARENT. The value must not be null,
        // because a string switch on null throws NullPointerException.
        switch (value) {
            case "P":
                return PARENT;
            case "T":
                return TEACHER;
            case "D":
                return KINDERGARTEN_LEADER;
            case "V":
                return USER_TYPE.VISITOR;
            case "ADM":
                return USER_TYPE.ADMINISTRATOR;
            case "COO":
                return USER_TYPE.COO;
            case "E":
                return USER_TYPE.E;
            default:
                return USER_TYPE.PARENT;
        }
    }
}
