/*
 * Has no constructor: callers set the fields directly, and items starts as an empty list that
 * ItemsEntity entries can be added to.
 */
package com.belvotia.core.data.request;

import com.belvotia.core.data.entity.ItemsEntity;

import java.util.ArrayList;
import java.util.List;

public class RecipesUpLoadBody {

    public int recipeId;
    public String recipeImg;
    public int id;
    public String itemType;
    public int versionNo;
    public List<ItemsEntity> items = new ArrayList<>();

    /**
     * Prints id under the label childId, and prints items as the list's own text, which uses each
     * entry's toString.
     */
    @Override
    public String toString() {
        return "RecipesUpLoadBody{" +
                "recipeId=" + recipeId +
                ", recipeImg='" + recipeImg + '\'' +
                ", childId=" + id +
                ", itemType='" + itemType + '\'' +
                ", versionNo=" + versionNo +
                ", items=" + items +
                '}';
    }
}
