/*
 * Holds six string fields: school, class, parent name, child id, mobile and relationCode.
 */
package com.belvotia.core.data.request;

public class AddParentBody {
    public String schoolId;
    public String classId;
    public String parentName;
    public String childId;
    public String mobile;
    public String relationCode;

    /**
     * All six parameters are Strings in field order, so mixing up childId and mobile, for example,
     * still compiles.
     */
    public AddParentBody(String schoolId, String classId, String parentName, String childId, String mobile, String relationCode) {
        this.schoolId = schoolId;
        this.classId = classId;
        this.parentName = parentName;
        this.childId = childId;
        this.mobile = mobile;
        this.relationCode = relationCode;
    }
}
