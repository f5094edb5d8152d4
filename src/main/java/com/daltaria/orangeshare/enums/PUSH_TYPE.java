/*
 * Maps each push category to its "Orange:" type string; setValue scans the constants for the one
 * whose string equals the given value.
 */
package com.daltaria.orangeshare.enums;

import cn.alviro.xui.util.StringUtil;

/**
 * 推送类型enum
 *
 */
public enum  PUSH_TYPE {
    STATUS("Orange:Status"), // 新动态
    NOTICE("Orange:Notice"), // 新公告
    ASKFORLEAVE("Orange:ChildLeave"), // 请假推送
    ATTENDANCE("Orange:Attendance"), //考勤
    SCHOOL_BUS("Orange:XcAttendance"), //校车
    MONING_CHECK("Orange:MoningCheck"); // 晨检推送
    private String value;

    PUSH_TYPE(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public static PUSH_TYPE setValue(String value) {
        PUSH_TYPE push_type = null;
        // Null or unmatched input returns null rather than a default; "Orange:Notice" yields
        // NOTICE, while "Orange:Other" yields null.
        if (value != null) {
            for (PUSH_TYPE pushType : PUSH_TYPE.values()) {
                if (StringUtil.equalsNullable(pushType.getValue(), value)) {
                    return pushType;
                }
            }
            return push_type;
        } else {
            return push_type;
        }
    }
}
