/*
 * Groups an EOrderModel, a list of EOrderItemModel entries, a list of OrderPromoCodeModel entries
 * and a DirectSale flag into one JSON object with the keys Order, OrderItem, Promocodes and
 * DirectSale. Gson leaves out null fields by default, so any list left unset is omitted.
 * directSale is always written, and it is false unless set.
 */
package com.brinetec.keye5bb63c9.MahendrasStorePackage.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlaceOrderModel {

    @SerializedName("Order")
    @Expose
    private EOrderModel eOrderModel;
    @SerializedName("OrderItem")
    @Expose
    private List<EOrderItemModel> eOrderItemList;
    @SerializedName("Promocodes")
    @Expose
    private List<OrderPromoCodeModel> orderPromoCodeList;

    @SerializedName("DirectSale")
    @Expose
    private boolean directSale = false;

    public EOrderModel getEOrderModel() {
        return eOrderModel;
    }

    public void setEOrderModel(EOrderModel eOrderModel) {
        this.eOrderModel = eOrderModel;
    }

    /**
     * This returns the stored list itself, so items added through it become part of this model
     * when it is serialized.
     */
    public List<EOrderItemModel> getEOrderItemList() {
        return eOrderItemList;
    }

    public void setEOrderItemList(List<EOrderItemModel> eOrderItemList) {
        this.eOrderItemList = eOrderItemList;
    }

    public List<OrderPromoCodeModel> getOrderPromoCodeList() {
        return orderPromoCodeList;
    }

    public void setOrderPromoCodeList(List<OrderPromoCodeModel> orderPromoCodeList) {
        this.orderPromoCodeList = orderPromoCodeList;
    }

    public boolean isDirectSale() {
        return directSale;
    }

    public void setDirectSale(boolean directSale) {
        this.directSale = directSale;
    }
}
