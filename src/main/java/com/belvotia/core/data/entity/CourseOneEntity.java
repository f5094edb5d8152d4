/*
 * Describes one top-level course category: its id, name, two logo strings and the list of
 * CourseTwoEntity children nested under it, forming a two-level category tree. Fields are public
 * and also reachable through plain accessors; the class is Serializable, so the children list is
 * serialized with it.
 */
package com.belvotia.core.data.entity;

import java.io.Serializable;
import java.util.List;

public class CourseOneEntity implements Serializable {

    public Long typeId;
    public String typeName;
    public String logo;
    public String bigLogo;
    /**
     * Null until set; getChildren returns whatever list was stored, not a copy.
     */
    public List<CourseTwoEntity> children;

    public Long getTypeId() {
        return typeId;
    }

    public void setTypeId(Long typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getBigLogo() {
        return bigLogo;
    }

    public void setBigLogo(String bigLogo) {
        this.bigLogo = bigLogo;
    }

    public List<CourseTwoEntity> getChildren() {
        return children;
    }

    public void setChildren(List<CourseTwoEntity> children) {
        this.children = children;
    }

    @Override
    public String toString() {
        // Children print through the list's own toString, which for CourseTwoEntity falls back to
        // Object.toString, the class name and a hash.
        return "CourseOneEntity{" +
                "typeId=" + typeId +
                ", typeName='" + typeName + '\'' +
                ", logo='" + logo + '\'' +
                ", bigLogo='" + bigLogo + '\'' +
                ", children=" + children +
                '}';
    }
}
