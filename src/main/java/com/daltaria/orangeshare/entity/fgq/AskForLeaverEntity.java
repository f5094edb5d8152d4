/*
 * Holds one selectable entry as an id, a display name, an int flag and a Boolean. The
 * four-argument constructor sets all of them, and the accessors read or replace them. It
 * implements Serializable so instances can go through Java serialization.
 */
package com.daltaria.orangeshare.entity.fgq;

import java.io.Serializable;

public class AskForLeaverEntity implements Serializable {
    /**
     * id, selectname and seeFlag are public, so code can change them directly as well as through
     * the setters; aBoolean can be reached only through its accessors.
     */
    public  String id;
    public  String selectname;
    public int seeFlag;
    private Boolean aBoolean;

    public AskForLeaverEntity(String id, String selectname, int seeFlag, Boolean aBoolean) {
        this.id = id;
        this.selectname = selectname;
        this.seeFlag = seeFlag;
        this.aBoolean = aBoolean;
    }

    public String getId() {

        return id;
    }

    public int getSeeFlag() {
        return seeFlag;
    }

    public String getSelectname() {
        return selectname;
    }

    /**
     * Returns the boxed value as stored, so it is null if null was passed in, and unboxing that
     * result throws a NullPointerException.
     */
    public Boolean getaBoolean() {
        return aBoolean;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSeeFlag(int seeFlag) {
        this.seeFlag = seeFlag;
    }

    public void setSelectname(String selectname) {
        this.selectname = selectname;
    }

    public void setaBoolean(Boolean aBoolean) {
        this.aBoolean = aBoolean;
    }

    @Override
    public String toString() {
        // Prints the id field under the label childId.
        return "AskForLeaverEntity{" +
                "childId='" + id + '\'' +
                ", selectname='" + selectname + '\'' +
                ", seeFlag=" + seeFlag +
                ", aBoolean=" + aBoolean +
                '}';
    }


}
