/*
 * Carries one recipe record with audit fields, a date, an image, seven free-text item slots and a
 * typed items list, and copies it into RecipesDetailEntity. convert covers every field except
 * itemss, which appears only in toString. ItemsBean is a nested holder that pairs an img string
 * with an item string.
 */
package com.belvotia.core.data.response;

import com.belvotia.core.data.base.DataToEntity;
import com.belvotia.core.data.entity.ItemsEntity;
import com.belvotia.core.data.entity.RecipesDetailEntity;

import java.util.ArrayList;
import java.util.List;

/**
 *  包    名 ： com.belvotia.core.data.response
 */

public class RecipesDetailData implements DataToEntity<RecipesDetailEntity> {

    public String createTime;
    public int creatorId;
    public String creatorRole;
    public int id;
    /**
     * The seven item slots, item and item1 through item6, each go to the entity field of the same
     * name, so adding or removing a slot means changing convert and the entity together.
     */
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
    /**
     * Defaults to an empty list and is given to the entity by reference, so both share one list.
     */
    public List<ItemsEntity> items = new ArrayList<>();
    public List<?> itemss;

    @Override
    public RecipesDetailEntity convert() {
        RecipesDetailEntity entity = new RecipesDetailEntity();
        entity.createTime = createTime;
        entity.creatorId = creatorId;
        entity.creatorRole = creatorRole;
        entity.id = id;
        entity.item = item;
        entity.item1 = item1;
        entity.item2 = item2;
        entity.item3 = item3;
        entity.item4 = item4;
        entity.item5 = item5;
        entity.item6 = item6;
        entity.itemType = itemType;
        entity.recipeDate = recipeDate;
        entity.recipeId = recipeId;
        entity.recipeImg = recipeImg;
        entity.updateTime = updateTime;
        entity.updaterId = updaterId;
        entity.updaterRole = updaterRole;
        entity.versionNo = versionNo;
        entity.items = items;
        return entity;
    }

    @Override
    public String toString() {
        // Prints id under the label childId and includes itemss, which convert does not pass on.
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
                ", updateTime='" + updateTime + '\'' +
                ", updaterId=" + updaterId +
                ", updaterRole='" + updaterRole + '\'' +
                ", versionNo=" + versionNo +
                ", items=" + items +
                ", itemss=" + itemss +
                '}';
    }

    public static class ItemsBean {
        public String img;
        public String item;
    }
}
