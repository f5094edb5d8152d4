/*
 * Holds one material category with a course type id, name, logo and type id, all set together by
 * the single constructor.
 */
package com.belvotia.core.data.entity;

public class MaterialEntity {

    /**
     * Primitive long, so it can never be null, while typeId is a boxed Long that may be.
     */
    public long courseTypeId;
    public String name;
    public String logo;
    public Long typeId;

    public MaterialEntity(long courseTypeId, String name, String logo, Long typeId) {
        this.courseTypeId = courseTypeId;
        this.name = name;
        this.logo = logo;
        this.typeId = typeId;
    }

    @Override
    public String toString() {
        // Labels name as childName in the output.
        return "MaterialEntity{" +
                "courseTypeId=" + courseTypeId +
                ", childName='" + name + '\'' +
                ", logo='" + logo + '\'' +
                ", typeId=" + typeId +
                '}';
    }
}
