/*
 * Lists the push message kinds with their integer codes, which StatusPushMessageTypeConvert writes
 * to the database: NEW_STATUS 1, STATUS_COMMENT 2, STATUS_FAVOR 3.
 */
package com.belvotia.core.data.type;

public enum PushMessageType {

    /**
     * 有新动态
     * */
    NEW_STATUS(1),

    /**
     * 点赞
     * */
    STATUS_FAVOR(3),

    /**
     * 评论
     * */
    STATUS_COMMENT(2);

    ;

    int value;

    PushMessageType(int value) {
        this.value = value;
    }

    /**
     * Linear search by code; an unmatched code such as 0 returns null, so callers must check the
     * result.
     */
    public static PushMessageType fromValue(int value) {
        for (PushMessageType type : values()) {
            if(type.getValue() == value) {
                return type;
            }
        }
        return null;
    }

    public int getValue() {
        return value;
    }

    @Override
    public String toString() {
        return name();
    }
}
