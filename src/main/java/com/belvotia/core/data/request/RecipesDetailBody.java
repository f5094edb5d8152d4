/*
 * Holds a recipe date and an item type; the constructor takes the date first.
 */
package com.belvotia.core.data.request;

public class RecipesDetailBody {
    public String recipeDate;
    public String itemType;

    public RecipesDetailBody(String recipeDate, String itemType) {
        this.recipeDate = recipeDate;
        this.itemType = itemType;
    }
}
