/*
 * Maps each notice filter to a digit string: 2 for all, 1 for read and 0 for unread. setValue
 * parses a digit back into a constant.
 */
package com.daltaria.orangeshare.enums;

/**
 * 公告标示
 */
public enum NOTICE_RANGE {
    ALL("2"),
    READ_NOTICE("1"),
    UNREAD_NOTICE("0");


    private String value;

    NOTICE_RANGE(String value) {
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
    public static NOTICE_RANGE setValue(String value) {
        NOTICE_RANGE resurlt = null;
        // Any string other than "2", "1" or "0" leaves resurlt null. The value must not be null,
        // since a string switch on null throws NullPointerException.
        switch (value) {
            case "2":
                resurlt = ALL;
                break;
            case "1":
                resurlt = READ_NOTICE;
                break;
            case "0":
                resurlt = UNREAD_NOTICE;
                break;
        }
        return resurlt;
    }
}
