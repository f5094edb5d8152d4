/*
 * Holds a material category with its course type id, name, logo and boxed type id; toString prints
 * name under the label childName.
 */
package com.belvotia.core.data.response;

/**
 * 包名 : com.belvotia.core.data.response
 */

public class MaterialData {
    public long courseTypeId;
    public String name;
    public String logo;
    public Long typeId;

    @Override
    public String toString() {
        return "MaterialData{" +
                "courseTypeId=" + courseTypeId +
                ", childName='" + name + '\'' +
                ", logo='" + logo + '\'' +
                ", typeId=" + typeId +
                '}';
    }
}
