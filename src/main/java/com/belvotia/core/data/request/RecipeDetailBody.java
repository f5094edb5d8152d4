/*
 * Holds a school id, an item type and a recipe date as strings; the constructor takes schoolId
 * first.
 */
package com.belvotia.core.data.request;

public class RecipeDetailBody {
    public String schoolId;
    public String itemType;
    public String recipeDate;

    public RecipeDetailBody(String schoolId, String itemType, String recipeDate) {
        this.schoolId = schoolId;
        this.itemType = itemType;
        this.recipeDate = recipeDate;
    }
}
