package com.brinetec.keye5bb63c9.MahendrasStorePackage.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One price option of an item: validity in days (0 for a plain item), list price, discount and its
 * own item code.
 */
public class ItemPricesModel {

    @SerializedName("Duration")
    @Expose
    private int duration;
    @SerializedName("Price")
    @Expose
    private int price;
    @SerializedName("DiscountFlat")
    @Expose
    private int discountFlat;
    @SerializedName("DiscountPercentage")
    @Expose
    private int discountPercentage;
    @SerializedName("ItemCode")
    @Expose
    private int itemCode;

    public int getDuration() {
        return duration;
    }

    public int getPrice() {
        return price;
    }

    public int getDiscountFlat() {
        return discountFlat;
    }

    public int getDiscountPercentage() {
        return discountPercentage;
    }

    public int getItemCode() {
        return itemCode;
    }
}
