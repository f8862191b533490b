/*
 * Carries the order header as JSON. Every field is set through a setter and none can be read back,
 * so the object exists only to be serialized by Gson under the annotated keys. The money fields
 * mix types: the two taxes and the final value are doubles, while the coupon discount, shipping,
 * redeem amount and total are ints. Billing and delivery addresses are separate sets of five
 * fields each, filled independently.
 */
package com.brinetec.keye5bb63c9.MahendrasStorePackage.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The order header of a place-order request (under "Order" in PlaceOrderModel).
 */
public class EOrderModel {

    @SerializedName("UserId")
    @Expose
    private int userId;
    /**
     * Doubles keep fractional tax amounts; Gson writes them with a decimal point, e.g. 9.0.
     */
    @SerializedName("CgstTax")
    @Expose
    private double cgstTax;
    @SerializedName("CouponCode")
    @Expose
    private String couponCode;
    /**
     * Int fields hold whole amounts only; a caller with a fractional discount has to round or cast
     * before setting it.
     */
    @SerializedName("CouponDiscount")
    @Expose
    private int couponDiscount;
    @SerializedName("CustomerIP")
    @Expose
    private String customerIP;
    /**
     * FinalOrderValue is a double while TotalOrderValue is an int, so the two can differ in
     * precision for the same amount.
     */
    @SerializedName("FinalOrderValue")
    @Expose
    private double finalOrderValue;
    @SerializedName("OrderShippingValue")
    @Expose
    private int orderShippingValue;
    @SerializedName("RedeemAmount")
    @Expose
    private int redeemAmount;
    @SerializedName("SgstTax")
    @Expose
    private double sgstTax;
    @SerializedName("TotalOrderValue")
    @Expose
    private int totalOrderValue;
    /**
     * The billing block; each field left unset stays null.
     */
    @SerializedName("BillingAddress")
    @Expose
    private String billingAddress;
    @SerializedName("BillingCity")
    @Expose
    private String billingCity;
    @SerializedName("BillingCountry")
    @Expose
    private String billingCountry;
    @SerializedName("BillingPinCode")
    @Expose
    private String billingPinCode;
    @SerializedName("BillingState")
    @Expose
    private String billingState;
    /**
     * Delivery fields have their own setters, so copying billing into delivery is up to the
     * caller.
     */
    @SerializedName("DeliveryAddress")
    @Expose
    private String deliveryAddress;
    @SerializedName("DeliveryState")
    @Expose
    private String deliveryState;
    @SerializedName("DeliveryCity")
    @Expose
    private String deliveryCity;
    @SerializedName("DeliveryPinCode")
    @Expose
    private String deliveryPinCode;
    @SerializedName("DeliveryCountry")
    @Expose
    private String deliveryCountry;
    /**
     * A plain string, in whatever format the caller passes.
     */
    @SerializedName("OrderDate")
    @Expose
    private String orderDate;
    /**
     * ProviderID, like UserId, stays 0 if never set.
     */
    @SerializedName("ProviderID")
    @Expose
    private int providerID;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setCgstTax(double cgstTax) {
        this.cgstTax = cgstTax;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setCouponDiscount(int couponDiscount) {
        this.couponDiscount = couponDiscount;
    }

    public void setCustomerIP(String customerIP) {
        this.customerIP = customerIP;
    }

    public void setFinalOrderValue(double finalOrderValue) {
        this.finalOrderValue = finalOrderValue;
    }

    public void setOrderShippingValue(int orderShippingValue) {
        this.orderShippingValue = orderShippingValue;
    }

    public void setRedeemAmount(int redeemAmount) {
        this.redeemAmount = redeemAmount;
    }

    public void setSgstTax(double sgstTax) {
        this.sgstTax = sgstTax;
    }

    public void setTotalOrderValue(int totalOrderValue) {
        this.totalOrderValue = totalOrderValue;
    }

    public void setBillingAddress(String billingAddress) {
        this.billingAddress = billingAddress;
    }

    public void setBillingCity(String billingCity) {
        this.billingCity = billingCity;
    }

    public void setBillingCountry(String billingCountry) {
        this.billingCountry = billingCountry;
    }

    public void setBillingPinCode(String billingPinCode) {
        this.billingPinCode = billingPinCode;
    }

    public void setBillingState(String billingState) {
        this.billingState = billingState;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public void setDeliveryState(String deliveryState) {
        this.deliveryState = deliveryState;
    }

    public void setDeliveryCity(String deliveryCity) {
        this.deliveryCity = deliveryCity;
    }

    public void setDeliveryPinCode(String deliveryPinCode) {
        this.deliveryPinCode = deliveryPinCode;
    }

    public void setDeliveryCountry(String deliveryCountry) {
        this.deliveryCountry = deliveryCountry;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public void setProviderID(int providerID) {
        this.providerID = providerID;
    }
}
