/*
 * Maps one store item from JSON through Gson, with getters only, so an instance is fixed once
 * parsed. The same annotated keys let it round-trip to JSON for the extra.
 */
package com.brinetec.keye5bb63c9.MahendrasStorePackage.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One item of the store listing (store filter API). Passed to StoreItemDetail as JSON under the
 * "itemDetail" extra.
 */
public class MahendrasStoreModel {

    @SerializedName("ID")
    @Expose
    private int id;
    @SerializedName("Title")
    @Expose
    private String title;
    @SerializedName("ShortDescription")
    @Expose
    private String shortDescription;
    @SerializedName("FullDescription")
    @Expose
    private String fullDescription;
    @SerializedName("Image")
    @Expose
    private String image;
    /**
     * ItemType and Exam are free text from the server; nothing here restricts their values.
     */
    @SerializedName("ItemType")
    @Expose
    private String itemType;
    @SerializedName("Price")
    @Expose
    private int price;
    /**
     * Price and DiscountPercentage are ints but DiscountFlat is a double, so a flat discount may
     * carry a fraction.
     */
    @SerializedName("DiscountFlat")
    @Expose
    private double discountFlat;
    @SerializedName("DiscountPercentage")
    @Expose
    private int discountPercentage;
    @SerializedName("Exam")
    @Expose
    private String exam;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public String getFullDescription() {
        return fullDescription;
    }

    public String getImage() {
        return image;
    }

    public String getItemType() {
        return itemType;
    }

    public int getPrice() {
        return price;
    }

    public double getDiscountFlat() {
        return discountFlat;
    }

    public int getDiscountPercentage() {
        return discountPercentage;
    }

    public String getExam() {
        return exam;
    }
}
