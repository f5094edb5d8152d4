package com.belvotia.core.data.entity;

/**
 * 描述：班级老师信息
 */

public class ClassesTeacherEntity {

    /**
     * userId is an int and defaults to 0 until assigned; name and profile are text.
     */
    public String name;
    public String profile;
    public int userId;

}
