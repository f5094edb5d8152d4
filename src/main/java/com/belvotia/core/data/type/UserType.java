/*
 * Defines user roles with their short string codes and parses a code back to a role.
 */
package com.belvotia.core.data.type;

import cn.alviro.xui.util.StringUtil;

public enum UserType {
    /**
     * 家长
     */
    PARENT("P"),

    /**
     * 教师
     */
    TEACHER("T"),

    /**
     * 园长
     */
    KINDERGARTEN_LEADER("D"),

    /**
     * 访客
     */
    VISITOR("V"),

    /**
     * 系统管理员
     */
    ADMINISTRATOR("ADM"),

    /**
     * 运营管理员
     */
    COO("COO"),

    E("E");

    private String value;

    UserType(String value) {
        this.value = value;
    }

    /**
     * Compares codes through StringUtil.equalsNullable. A code that matches no role, such as "X",
     * yields PARENT, so an unrecognised code is treated as a parent role and no error is raised.
     */
    public static UserType parse(String value) {
        for (UserType type : values()) {
            if (StringUtil.equalsNullable(type.getValue(), value)) {
                return type;
            }
        }
        return PARENT;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "USER_TYPE{" +
                "value='" + value + '\'' +
                '}';
    }
}
