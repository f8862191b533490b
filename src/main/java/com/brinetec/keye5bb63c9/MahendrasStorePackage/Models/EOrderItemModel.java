/*
 * Holds one order line for JSON exchange through Gson. Each field maps to an exact, case-sensitive
 * key and has a plain getter and setter with no checks. The class has an implicit no-argument
 * constructor, so Gson runs the field initializers, and keys missing from incoming JSON keep the
 * defaults set here. Those defaults describe a single unit under company 2, with CGST and SGST
 * amounts of 9 each, a total tax of 18, and no discount, shipping charge or flag set.
 */
package com.brinetec.keye5bb63c9.MahendrasStorePackage.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EOrderItemModel {

    /**
     * basePrice has no initializer, so it reads 0.0 until it is set or parsed. The same holds for
     * finalPrice, while image and title start as null.
     */
    @SerializedName("BasePrice")
    @Expose
    private double basePrice;
    @SerializedName("Categories")
    @Expose
    private String categories = "";
    /**
     * The JSON key is "Cautionmoney" with a lower-case m. Gson matches keys exactly, so a payload
     * spelled any other way leaves this at 0.
     */
    @SerializedName("Cautionmoney")
    @Expose
    private double cautionMoney = 0;
    /**
     * CGST starts at 9 and is independent of the other tax fields; changing it does not adjust
     * SGST, IGST or the total.
     */
    @SerializedName("CGSTtaxamount")
    @Expose
    private double cgstTaxAmount = 9;
    /**
     * A new instance is tagged company 2 unless the JSON or a setter says otherwise.
     */
    @SerializedName("Company")
    @Expose
    private int company = 2;
    /**
     * customField1 to customField4 are ints defaulting to 0, while customField5 is a String
     * defaulting to empty.
     */
    @SerializedName("Customfield1")
    @Expose
    private int customField1 = 0;
    @SerializedName("Customfield2")
    @Expose
    private int customField2 = 0;
    @SerializedName("Customfield3")
    @Expose
    private int customField3 = 0;
    @SerializedName("Customfield4")
    @Expose
    private int customField4 = 0;
    @SerializedName("Customfield5")
    @Expose
    private String customField5 = "";
    /**
     * Every boolean flag in this class, including this one, starts false.
     */
    @SerializedName("Deliverable")
    @Expose
    private boolean deliverable = false;
    /**
     * The flat discount is a double, but the percentage is an int. A fractional percentage such as
     * 12.5 in the JSON therefore fails to parse into discountPercent.
     */
    @SerializedName("DiscountFlat")
    @Expose
    private double discountFlat = 0;
    @SerializedName("DiscountPercent")
    @Expose
    private int discountPercent = 0;
    @SerializedName("FinalPrice")
    @Expose
    private double finalPrice;
    @SerializedName("GroupItems")
    @Expose
    private String groupItems = "";
    @SerializedName("GrpItemCode")
    @Expose
    private int grpItemCode = 0;
    @SerializedName("GrpSubItem")
    @Expose
    private boolean grpSubItem = false;
    @SerializedName("Gstapplicable")
    @Expose
    private boolean gstApplicable = false;
    /**
     * The ID is a String defaulting to empty, while itemCode and grpItemCode are ints defaulting
     * to 0.
     */
    @SerializedName("ID")
    @Expose
    private String id = "";
    /**
     * IGST defaults to 0, while CGST and SGST default to 9.
     */
    @SerializedName("IGSTtaxamount")
    @Expose
    private double igstTaxAmount = 0;
    @SerializedName("Image")
    @Expose
    private String image;
    @SerializedName("ItemCode")
    @Expose
    private int itemCode = 0;
    @SerializedName("ItemType")
    @Expose
    private String itemType = "";
    @SerializedName("Membershipdiscount")
    @Expose
    private double memberShipDiscount = 0;
    @SerializedName("Mibsstudrequired")
    @Expose
    private boolean mibsStudRequired = false;
    /**
     * orderNumber is an int starting at 0, so a value above the int range in the JSON fails to
     * parse.
     */
    @SerializedName("OrderNumber")
    @Expose
    private int orderNumber = 0;
    @SerializedName("Otprequired")
    @Expose
    private boolean otpRequired = false;
    @SerializedName("PriceType")
    @Expose
    private String priceType = "";
    /**
     * qty starts at 1, so an instance built in code without setQty counts as one unit.
     */
    @SerializedName("Qty")
    @Expose
    private int qty = 1;
    @SerializedName("Redeemamount")
    @Expose
    private double redeemAmount = 0;
    @SerializedName("Refnumber")
    @Expose
    private String refNumber = "";
    @SerializedName("Refpackage")
    @Expose
    private int refPackage = 0;
    @SerializedName("Refvalidity")
    @Expose
    private int refValidity = 0;
    /**
     * SGST starts at 9, matching the CGST default.
     */
    @SerializedName("SGSTtaxamount")
    @Expose
    private double sgstTaxAmount = 9;
    @SerializedName("ShippingCharge")
    @Expose
    private double shippingCharge = 0;
    @SerializedName("ShippingMethod")
    @Expose
    private String shippingMethod = "";
    @SerializedName("Srvtaxapplicable")
    @Expose
    private boolean srvTaxApplicable = false;
    @SerializedName("Title")
    @Expose
    private String title;
    /**
     * totalTax defaults to 18, the sum of the CGST and SGST defaults. Nothing in this class
     * recomputes it when either of them changes.
     */
    @SerializedName("Totaltax")
    @Expose
    private double totalTax = 18;
    @SerializedName("Vatapplicable")
    @Expose
    private boolean vatApplicable = false;

    /**
     * Each getter returns the stored value and each setter overwrites it with no range check, so
     * zero, negative or null values pass straight through.
     */
    public double getBasePrice() {
        return basePrice;
    }

    public void setBasePrice(double basePrice) {
        this.basePrice = basePrice;
    }

    public String getCategories() {
        return categories;
    }

    public void setCategories(String categories) {
        this.categories = categories;
    }

    public double getCautionMoney() {
        return cautionMoney;
    }

    public void setCautionMoney(double cautionMoney) {
        this.cautionMoney = cautionMoney;
    }

    public double getCgstTaxAmount() {
        return cgstTaxAmount;
    }

    public void setCgstTaxAmount(double cgstTaxAmount) {
        this.cgstTaxAmount = cgstTaxAmount;
    }

    public int getCompany() {
        return company;
    }

    public void setCompany(int company) {
        this.company = company;
    }

    public int getCustomField1() {
        return customField1;
    }

    public void setCustomField1(int customField1) {
        this.customField1 = customField1;
    }

    public int getCustomField2() {
        return customField2;
    }

    public void setCustomField2(int customField2) {
        this.customField2 = customField2;
    }

    public int getCustomField3() {
        return customField3;
    }

    public void setCustomField3(int customField3) {
        this.customField3 = customField3;
    }

    public int getCustomField4() {
        return customField4;
    }

    public void setCustomField4(int customField4) {
        this.customField4 = customField4;
    }

    public String getCustomField5() {
        return customField5;
    }

    public void setCustomField5(String customField5) {
        this.customField5 = customField5;
    }

    /**
     * Boolean fields use is-prefixed getters. Gson reads and writes the fields directly, so
     * accessor names have no effect on the JSON keys.
     */
    public boolean isDeliverable() {
        return deliverable;
    }

    public void setDeliverable(boolean deliverable) {
        this.deliverable = deliverable;
    }

    public double getDiscountFlat() {
        return discountFlat;
    }

    public void setDiscountFlat(double discountFlat) {
        this.discountFlat = discountFlat;
    }

    public int getDiscountPercent() {
        return discountPercent;
    }

    public void setDiscountPercent(int discountPercent) {
        this.discountPercent = discountPercent;
    }

    public double getFinalPrice() {
        return finalPrice;
    }

    public void setFinalPrice(double finalPrice) {
        this.finalPrice = finalPrice;
    }

    public String getGroupItems() {
        return groupItems;
    }

    public void setGroupItems(String groupItems) {
        this.groupItems = groupItems;
    }

    public int getGrpItemCode() {
        return grpItemCode;
    }

    public void setGrpItemCode(int grpItemCode) {
        this.grpItemCode = grpItemCode;
    }

    public boolean isGrpSubItem() {
        return grpSubItem;
    }

    public void setGrpSubItem(boolean grpSubItem) {
        this.grpSubItem = grpSubItem;
    }

    public boolean isGstApplicable() {
        return gstApplicable;
    }

    public void setGstApplicable(boolean gstApplicable) {
        this.gstApplicable = gstApplicable;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getIgstTaxAmount() {
        return igstTaxAmount;
    }

    public void setIgstTaxAmount(double igstTaxAmount) {
        this.igstTaxAmount = igstTaxAmount;
    }

    /**
     * This may return null, since image has no initializer and the JSON may omit "Image".
     */
    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getItemCode() {
        return itemCode;
    }

    public void setItemCode(int itemCode) {
        this.itemCode = itemCode;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public double getMemberShipDiscount() {
        return memberShipDiscount;
    }

    public void setMemberShipDiscount(double memberShipDiscount) {
        this.memberShipDiscount = memberShipDiscount;
    }

    public boolean isMibsStudRequired() {
        return mibsStudRequired;
    }

    public void setMibsStudRequired(boolean mibsStudRequired) {
        this.mibsStudRequired = mibsStudRequired;
    }

    public int getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(int orderNumber) {
        this.orderNumber = orderNumber;
    }

    public boolean isOtpRequired() {
        return otpRequired;
    }

    public void setOtpRequired(boolean otpRequired) {
        this.otpRequired = otpRequired;
    }

    public String getPriceType() {
        return priceType;
    }

    public void setPriceType(String priceType) {
        this.priceType = priceType;
    }

    public int getQty() {
        return qty;
    }

    /**
     * Zero or negative quantities are stored unchanged.
     */
    public void setQty(int qty) {
        this.qty = qty;
    }

    public double getRedeemAmount() {
        return redeemAmount;
    }

    public void setRedeemAmount(double redeemAmount) {
        this.redeemAmount = redeemAmount;
    }

    public String getRefNumber() {
        return refNumber;
    }

    public void setRefNumber(String refNumber) {
        this.refNumber = refNumber;
    }

    public int getRefPackage() {
        return refPackage;
    }

    public void setRefPackage(int refPackage) {
        this.refPackage = refPackage;
    }

    public int getRefValidity() {
        return refValidity;
    }

    public void setRefValidity(int refValidity) {
        this.refValidity = refValidity;
    }

    public double getSgstTaxAmount() {
        return sgstTaxAmount;
    }

    public void setSgstTaxAmount(double sgstTaxAmount) {
        this.sgstTaxAmount = sgstTaxAmount;
    }

    public double getShippingCharge() {
        return shippingCharge;
    }

    public void setShippingCharge(double shippingCharge) {
        this.shippingCharge = shippingCharge;
    }

    public String getShippingMethod() {
        return shippingMethod;
    }

    public void setShippingMethod(String shippingMethod) {
        this.shippingMethod = shippingMethod;
    }

    public boolean isSrvTaxApplicable() {
        return srvTaxApplicable;
    }

    public void setSrvTaxApplicable(boolean srvTaxApplicable) {
        this.srvTaxApplicable = srvTaxApplicable;
    }

    /**
     * This may return null, since title has no initializer and the JSON may omit "Title".
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getTotalTax() {
        return totalTax;
    }

    /**
     * Setting the total leaves the CGST, SGST and IGST amounts as they are.
     */
    public void setTotalTax(double totalTax) {
        this.totalTax = totalTax;
    }

    public boolean isVatApplicable() {
        return vatApplicable;
    }

    public void setVatApplicable(boolean vatApplicable) {
        this.vatApplicable = vatApplicable;
    }

}
