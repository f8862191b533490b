/*
 * Holds one promo code's full definition as Gson maps it to and from JSON. Each field is bound to
 * a server key by @SerializedName and marked with @Expose, which matters when the Gson instance is
 * built to honour only exposed fields. The record carries a discount value with a percentage flag,
 * validity-from and validity-till strings, counts, pay mode and type codes, and vendor and creator
 * ids. It also nests a list of PromoCodeItemModel entries that tie the code to items. Dates stay
 * raw strings and are never parsed here, so any comparison of validFrom or validTill falls to the
 * callers.
 */
package com.brinetec.keye5bb63c9.MahendrasStorePackage.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PromoCodeDetailModel {

    /**
     * Int fields like this one stay 0 when their key is absent from the JSON, so a missing value
     * cannot be told apart from a real zero.
     */
    @SerializedName("Cartvalidity")
    @Expose
    private int cartValidity;
    @SerializedName("Createdby")
    @Expose
    private int createdBy;
    @SerializedName("Createdon")
    @Expose
    private String createdOn;
    @SerializedName("Crby")
    @Expose
    private int crBy;
    @SerializedName("Discountvalue")
    @Expose
    private int discountValue;
    @SerializedName("Display")
    @Expose
    private String display;
    @SerializedName("ID")
    @Expose
    private int id;
    @SerializedName("Indivisualusagecount")
    @Expose
    private int indivisualUsageCount;
    /**
     * Unlike the int fields, this boxed Boolean stays null when the key is missing, so callers of
     * getIsPercentage must check for null before unboxing.
     */
    @SerializedName("Ispercentage")
    @Expose
    private Boolean isPercentage;
    @SerializedName("Noofpc")
    @Expose
    private int nooFpc;
    @SerializedName("Paymode")
    @Expose
    private String payMode;
    @SerializedName("Pctype")
    @Expose
    private String pcType;
    @SerializedName("Schemecode")
    @Expose
    private String schemeCode;
    @SerializedName("Title")
    @Expose
    private String title;
    @SerializedName("Validfrom")
    @Expose
    private String validFrom;
    @SerializedName("Validtill")
    @Expose
    private String validTill;
    @SerializedName("Vendorid")
    @Expose
    private int vendorId;
    /**
     * Filled from the Promocodeitems array with one PromoCodeItemModel per element; it stays null,
     * not empty, when the key is absent.
     */
    @SerializedName("Promocodeitems")
    @Expose
    private List<PromoCodeItemModel> promoCodeItemList;
    /**
     * Gson runs the implicit no-argument constructor, so this initialiser makes an omitted OAD key
     * read as false instead of null. An explicit JSON null still overwrites it with null.
     */
    @SerializedName("OAD")
    @Expose
    private Boolean oAD = false;

    /**
     * Items arrives as one plain string, separate from promoCodeItemList; this class does not
     * parse it.
     */
    @SerializedName("Items")
    @Expose
    private String items;

    public int getCartValidity() {
        return cartValidity;
    }

    public Boolean getOAD() {
        return oAD;
    }

    public void setOAD(Boolean oAD) {
        this.oAD = oAD;
    }

    public void setCartValidity(int cartValidity) {
        this.cartValidity = cartValidity;
    }

    public int getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(int createdBy) {
        this.createdBy = createdBy;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public int getDiscountValue() {
        return discountValue;
    }

    public void setDiscountValue(int discountValue) {
        this.discountValue = discountValue;
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIndivisualUsageCount() {
        return indivisualUsageCount;
    }

    public void setIndivisualUsageCount(int indivisualUsageCount) {
        this.indivisualUsageCount = indivisualUsageCount;
    }

    public Boolean getIsPercentage() {
        return isPercentage;
    }

    public void setIsPercentage(Boolean isPercentage) {
        this.isPercentage = isPercentage;
    }

    public int getNooFpc() {
        return nooFpc;
    }

    public void setNooFpc(int nooFpc) {
        this.nooFpc = nooFpc;
    }

    public String getPayMode() {
        return payMode;
    }

    public void setPayMode(String payMode) {
        this.payMode = payMode;
    }

    public String getPcType() {
        return pcType;
    }

    public void setPcType(String pcType) {
        this.pcType = pcType;
    }

    public String getSchemeCode() {
        return schemeCode;
    }

    public void setSchemeCode(String schemeCode) {
        this.schemeCode = schemeCode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValidFrom() {
        return validFrom;
    }

    public void setValidFrom(String validFrom) {
        this.validFrom = validFrom;
    }

    public String getValidTill() {
        return validTill;
    }

    public void setValidTill(String validTill) {
        this.validTill = validTill;
    }

    public int getVendorId() {
        return vendorId;
    }

    public void setVendorId(int vendorId) {
        this.vendorId = vendorId;
    }

    public String getItems() {
        return items;
    }

    public void setItems(String items) {
        this.items = items;
    }

    public int getCrBy() {
        return crBy;
    }

    public void setCrBy(int crBy) {
        this.crBy = crBy;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object.
     */
    public List<PromoCodeItemModel> getPromoCodeItemList() {
        return promoCodeItemList;
    }

    public void setPromoCodeItemList(List<PromoCodeItemModel> promoCodeItemList) {
        this.promoCodeItemList = promoCodeItemList;
    }
}
