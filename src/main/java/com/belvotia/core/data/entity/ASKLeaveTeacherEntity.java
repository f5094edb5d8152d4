package com.belvotia.core.data.entity;

import java.io.Serializable;

/**
 * A teacher who can approve a leave request, converted from ASKLeaveTeacherData.
 */
public class ASKLeaveTeacherEntity implements Serializable {

    public String logoUrl;
    public String name;
    public String role;
    public Long teacherId;

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getName() {
        return name;
    }

    public Long getTeacherId() {
        return teacherId;
    }
}
