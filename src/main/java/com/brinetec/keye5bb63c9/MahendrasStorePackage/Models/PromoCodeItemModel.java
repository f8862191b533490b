/*
 * Links one item to one promo code as a Gson-mapped record of three ids: the row's own ID, the
 * ItemID and the PromocodeID. PromoCodeDetailModel holds a list of these under Promocodeitems, and
 * any missing key leaves its id at 0.
 */
package com.brinetec.keye5bb63c9.MahendrasStorePackage.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PromoCodeItemModel {

    @SerializedName("ID")
    @Expose
    private int id;
    @SerializedName("ItemID")
    @Expose
    private int itemId;
    @SerializedName("PromocodeID")
    @Expose
    private int promoCodeId;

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
}
