/*
 * Holds a teacher entry for leave handling: id, name, logo and one more string named imMaster, all
 * private and reached only through the getter and setter pairs declared above the fields. Being
 * Serializable, an instance can be passed whole wherever Java serialization is used.
 */
package com.belvotia.core.data.entity;

import java.io.Serializable;

public class LeaveTeacherEntity implements Serializable{

    public String getImMaster() {
        return imMaster;
    }

    public String getLogo() {
        return logo;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setImMaster(String imMaster) {
        this.imMaster = imMaster;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    private String imMaster;
    private String logo;
    private String teacherId;
    private String teacherName;
}
