package com.belvotia.core.data.entity;

/**
 * 描述：班级老师信息
 */

public class ClassesTeacherEntity {

    /**
     * All three fields are int and default to 0 until assigned.
     */
    public int name;
    public int profile;
    public int userId;

}
