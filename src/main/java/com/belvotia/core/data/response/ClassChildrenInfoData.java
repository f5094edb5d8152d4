/*
 * Plain child id and name pair with a readable toString. Unlike the response models around it, it
 * has no convert to an entity.
 */
package com.belvotia.core.data.response;

public class ClassChildrenInfoData {

    public int childId;
    public String childName;

    @Override
    public String toString() {
        return "ClassChildrenInfoData{" +
                "childId=" + childId +
                ", childName='" + childName + '\'' +
                '}';
    }
}
