/*
 * Pairs an item with a promo code through the same three id keys as PromoCodeItemModel. It also
 * nests the full PromoCodeDetailModel under Promocodedetail, so one JSON object carries both the
 * link and the code's details.
 */
package com.brinetec.keye5bb63c9.MahendrasStorePackage.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PromoCodeModel {

    @SerializedName("ID")
    @Expose
    private int id;
    @SerializedName("ItemID")
    @Expose
    private int itemId;
    @SerializedName("PromocodeID")
    @Expose
    private int promoCodeId;
    /**
     * Stays null when the response has no Promocodedetail key, so callers of
     * getPromoCodeDetailModel need to check for that before reading the detail.
     */
    @SerializedName("Promocodedetail")
    @Expose
    private PromoCodeDetailModel promoCodeDetailModel;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPromoCodeId() {
        return promoCodeId;
    }

    public void setPromoCodeId(int promoCodeId) {
        this.promoCodeId = promoCodeId;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public PromoCodeDetailModel getPromoCodeDetailModel() {
        return promoCodeDetailModel;
    }

    public void setPromoCodeDetailModel(PromoCodeDetailModel promoCodeDetailModel) {
        this.promoCodeDetailModel = promoCodeDetailModel;
    }
}
