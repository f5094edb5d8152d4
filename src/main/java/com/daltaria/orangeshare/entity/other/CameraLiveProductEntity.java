/*
 * Holds one product's details, image URL, model, name, quantity and prices, mapped from JSON by
 * Gson under the given names, plus a selection flag.
 */
package com.daltaria.orangeshare.entity.other;

import com.google.gson.annotations.SerializedName;

public class CameraLiveProductEntity {

    @SerializedName("details")
    public String details;

    /**
     * This field has no SerializedName, so Gson matches it under its field name id.
     */
    public String id;

    @SerializedName("imageUrl")
    public String imageUrl;

    @SerializedName("model")
    public String model;

    @SerializedName("name")
    public String name;

    /**
     * num and both prices are strings, so any arithmetic on them needs parsing first.
     */
    @SerializedName("num")
    public String num;

    @SerializedName("originalPrice")
    public String originalPrice;

    @SerializedName("price")
    public String price;


    @SerializedName("unit")
    public String unit;

    /**
     * This flag has no annotation and defaults to false.
     */
    public boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
