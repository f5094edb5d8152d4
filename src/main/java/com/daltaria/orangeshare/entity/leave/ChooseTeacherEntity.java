/*
 * Carries one teacher's logo, id and name along with a selection flag, and implements Serializable
 * for Java serialization.
 */
package com.daltaria.orangeshare.entity.leave;

import java.io.Serializable;

public class ChooseTeacherEntity implements Serializable{
    private String logo;
    private String teacherId;
    private String teacherName;
    /**
     * This public flag defaults to false and can be set directly or through setSelectFlag; both
     * routes write the same field.
     */
    public boolean SelectFlag;

    public String getLogo() {
        return logo;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public boolean isSelectFlag() {
        return SelectFlag;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setSelectFlag(boolean selectFlag) {
        SelectFlag = selectFlag;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }
}
