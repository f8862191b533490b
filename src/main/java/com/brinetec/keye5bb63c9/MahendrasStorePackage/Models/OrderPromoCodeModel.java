/*
 * Carries one promo code entry for Gson: the code and its discount, contact fields, an item code,
 * an order number and two flags. The explicit initializers only restate Java defaults, so a
 * missing key reads the same as one sent as 0 or false.
 */
package com.brinetec.keye5bb63c9.MahendrasStorePackage.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderPromoCodeModel {

    @SerializedName("Id")
    @Expose
    private int id = 0;
    @SerializedName("Promocode")
    @Expose
    private String promoCode;
    /**
     * The discount is a double, so a JSON value of 50 reads back as 50.0 and Gson writes it out as
     * 50.0.
     */
    @SerializedName("Promocodeamtdiscount")
    @Expose
    private double promoCodeAmtDiscount = 0;
    @SerializedName("Email")
    @Expose
    private String email;
    @SerializedName("Myshoppromocode")
    @Expose
    private boolean myShopPromoCode = false;
    @SerializedName("Mobile")
    @Expose
    private String mobile;
    /**
     * Itemcode is an int here, unlike the Object Itemcode in ItemListIdModel, so the JSON value
     * must be a whole number. A value of 12 reads as 12, while 12.5 makes parsing fail.
     */
    @SerializedName("Itemcode")
    @Expose
    private int itemCode;
    @SerializedName("Ordernumber")
    @Expose
    private int orderNumber = 0;
    @SerializedName("Cancelled")
    @Expose
    private boolean cancelled = false;

    /**
     * The accessors are named IsCancelled, but Gson uses the field and its "Cancelled" key.
     * Renaming these methods does not change the JSON.
     */
    public boolean getIsCancelled() {
        return cancelled;
    }

    public void setIsCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getItemCode() {
        return itemCode;
    }

    public void setItemCode(int itemCode) {
        this.itemCode = itemCode;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public boolean isMyShopPromoCode() {
        return myShopPromoCode;
    }

    public void setMyShopPromoCode(boolean myShopPromoCode) {
        this.myShopPromoCode = myShopPromoCode;
    }

    public int getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(int orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getPromoCode() {
        return promoCode;
    }

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }

    public double getPromoCodeAmtDiscount() {
        return promoCodeAmtDiscount;
    }

    public void setPromoCodeAmtDiscount(double promoCodeAmtDiscount) {
        this.promoCodeAmtDiscount = promoCodeAmtDiscount;
    }


}
