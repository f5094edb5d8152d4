/*
 * Holds one recipe detail record: its date, recipe id and image, the text fields item through
 * item6 with an itemType, creator and updater ids and roles, and a version number. It also has a
 * typed items list and a second list, itemss. The class has no logic beyond toString, which prints
 * everything except itemss.
 */
package com.belvotia.core.data.entity;

import java.util.List;

public class RecipesDetailEntity {

    public String createTime;
    public int creatorId;
    public String creatorRole;
    public int id;
    public String item;
    public String item1;
    public String item2;
    public String item3;
    public String item4;
    public String item5;
    public String item6;
    public String itemType;
    public String recipeDate;
    public int recipeId;
    public String recipeImg;
    public String updateTime;
    public int updaterId;
    public String updaterRole;
    public int versionNo;
    public List<ItemsEntity> items;
    /**
     * Element type is left open as a wildcard, so readers must cast each element; toString does
     * not print this list.
     */
    public List<?> itemss;

    @Override
    public String toString() {
        return "RecipesDetailData{" +
                "createTime='" + createTime + '\'' +
                ", creatorId=" + creatorId +
                ", creatorRole='" + creatorRole + '\'' +
                ", childId=" + id +
                ", item='" + item + '\'' +
                ", item1='" + item1 + '\'' +
                ", item2='" + item2 + '\'' +
                ", item3='" + item3 + '\'' +
                ", item4='" + item4 + '\'' +
                ", item5='" + item5 + '\'' +
                ", item6='" + item6 + '\'' +
                ", itemType='" + itemType + '\'' +
                ", recipeDate='" + recipeDate + '\'' +
                ", recipeId=" + recipeId +
                ", recipeImg='" + recipeImg + '\'' +
                ", updateTime=" + updateTime +
                ", updaterId=" + updaterId +
                ", updaterRole='" + updaterRole + '\'' +
                ", versionNo=" + versionNo +
                ", items=" + items +
                '}';
    }
}
