/*
 * Plain data holder pairing a text label with a click flag and a list of SelectSourseEntity items,
 * with getters and setters for the first two.
 */
package com.daltaria.orangeshare.entity;

import java.util.List;

public class YiJiEntity {
    public String str;
    public Boolean isclick;
    public List<SelectSourseEntity> selectSourseEntityList;

    public Boolean getIsclick() {
        return isclick;
    }

    public void setIsclick(Boolean isclick) {
        this.isclick = isclick;
    }

    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }

    /**
     * Neither constructor sets selectSourseEntityList, so it stays null until assigned directly.
     */
    public YiJiEntity(String str, Boolean isclick) {
        this.str = str;
        this.isclick = isclick;
    }

    public YiJiEntity() {

    }
}
