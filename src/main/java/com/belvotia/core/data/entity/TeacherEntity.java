/*
 * Carries a teacher's id and name between Android components as a Parcelable. writeToParcel writes
 * the name and then the id, and the Parcel constructor reads them back in that same order. The two
 * must change together, since swapping one order would load the id into the name. CREATOR is the
 * static factory the Parcelable contract requires to rebuild single objects and arrays.
 */
package com.belvotia.core.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TeacherEntity implements Parcelable {

    private String teacherName;

    private String teacherId;

    /**
     * Leaves both fields null until the setters are called.
     */
    public TeacherEntity() {

    }

    public TeacherEntity(String teacherId, String teacherName) {
        this.teacherId = teacherId;
        this.teacherName = teacherName;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.teacherName);
        dest.writeString(this.teacherId);
    }

    /**
     * Used only through CREATOR; reads must follow the write order in writeToParcel.
     */
    protected TeacherEntity(Parcel in) {
        this.teacherName = in.readString();
        this.teacherId = in.readString();
    }

    public static final Parcelable.Creator<TeacherEntity> CREATOR = new Parcelable.Creator<TeacherEntity>() {
        @Override
        public TeacherEntity createFromParcel(Parcel source) {
            return new TeacherEntity(source);
        }

        @Override
        public TeacherEntity[] newArray(int size) {
            return new TeacherEntity[size];
        }
    };
}
