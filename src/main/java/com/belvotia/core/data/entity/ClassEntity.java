/*
 * Describes a class, or with isSchool a school, and makes it Parcelable so instances can travel
 * between Android components.
 */
package com.belvotia.core.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ClassEntity implements Parcelable {

    public String id;//班级id
    public String name;//班级名称
    public boolean isSelect;
    public boolean isSchool = false;//是否是学校

    public ClassEntity() {
    }

    /**
     * Reads id and then name, the same order writeToParcel writes them. Changing one order without
     * the other would swap the two values.
     */
    protected ClassEntity(Parcel in) {
        id = in.readString();
        name = in.readString();
    }

    public ClassEntity(String id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public int describeContents() {

        return 0;
    }

    public static final Creator<ClassEntity> CREATOR = new Creator<ClassEntity>() {
        @Override
        public ClassEntity createFromParcel(Parcel in) {

            return new ClassEntity(in);
        }

        @Override
        public ClassEntity[] newArray(int size) {

            return new ClassEntity[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {

        // Only id and name are written, so an instance rebuilt from a parcel has isSelect and
        // isSchool false.
        parcel.writeString(id);
        parcel.writeString(name);
    }
}
