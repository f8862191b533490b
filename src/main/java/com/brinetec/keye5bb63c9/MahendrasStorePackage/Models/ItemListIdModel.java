/*
 * Holds one store item as read from or written to JSON by Gson, with one private field per JSON
 * key and a plain getter and setter for each field. Gson matches each field to the exact key in
 * its SerializedName annotation, so the Java field names and accessor names play no part in the
 * mapping. Fields whose key is missing from the JSON keep their Java defaults: 0 for int, false
 * for boolean, and null for String and Object. Every field carries Expose, which only matters when
 * the Gson instance is built to exclude fields without it.
 */
package com.brinetec.keye5bb63c9.MahendrasStorePackage.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The class has no explicit constructor, so Gson uses the implicit no-argument one. That
 * constructor runs field initializers, such as the one on refPackages, before any JSON values are
 * copied in.
 */
public class ItemListIdModel {

    /**
     * The key is "ID" in capitals, while OrderPromoCodeModel and PMCardData use "Id". Gson
     * compares keys case-sensitively, so a payload carrying "Id" would leave this field at 0.
     */
    @SerializedName("ID")
    @Expose
    private int id;
    @SerializedName("AdminComment")
    @Expose
    private String adminComment;
    @SerializedName("AllowCustomerReview")
    @Expose
    private boolean allowCustomerReview;
    /**
     * The availability bounds, like the created and updated stamps further down, are kept as raw
     * strings. Nothing here parses them, so any date format in the JSON passes through unchanged.
     */
    @SerializedName("AvailableEnd")
    @Expose
    private String availableEnd;
    @SerializedName("AvailableStart")
    @Expose
    private String availableStart;
    /**
     * The key is spelled "Availablestock" with a lower-case s. Changing the annotation to match
     * the field name would make Gson skip the JSON value, and stock would read as 0.
     */
    @SerializedName("Availablestock")
    @Expose
    private int availableStock;
    /**
     * The tax percentages are whole ints. A JSON value of 9 reads fine, but 9.5 makes Gson throw
     * during parsing instead of rounding, so the whole item fails to load.
     */
    @SerializedName("CGSTpercentage")
    @Expose
    private int cGSTPercentage;
    @SerializedName("Company")
    @Expose
    private int company;
    @SerializedName("CreatedBy")
    @Expose
    private int createdBy;
    @SerializedName("CreatedOn")
    @Expose
    private String createdOn;
    /**
     * These are five free-form string slots, keyed "Customfield1" to "Customfield5". Nothing in
     * this class gives them a meaning.
     */
    @SerializedName("Customfield1")
    @Expose
    private String customField1;
    @SerializedName("Customfield2")
    @Expose
    private String customField2;
    @SerializedName("Customfield3")
    @Expose
    private String customField3;
    @SerializedName("Customfield4")
    @Expose
    private String customField4;
    @SerializedName("Customfield5")
    @Expose
    private String customField5;
    @SerializedName("Deliverable")
    @Expose
    private boolean deliverable;
    /**
     * This field is declared as Object, so Gson picks the Java type from the JSON value itself. An
     * object becomes a map, an array becomes a list, a number becomes a Double and a string
     * becomes a String. Callers must check the runtime type before casting.
     */
    @SerializedName("EorderItem")
    @Expose
    private Object eOrderItem;
    @SerializedName("FullDescription")
    @Expose
    private String fullDescription;
    @SerializedName("GSTapplicable")
    @Expose
    private boolean gstApplicable;
    /**
     * Images arrives as one string rather than an array. Any splitting into separate entries
     * happens outside this class.
     */
    @SerializedName("Images")
    @Expose
    private String images;
    /**
     * Like eOrderItem, this field and the next four Object fields take whatever type Gson infers
     * from the JSON value.
     */
    @SerializedName("ItemCategories")
    @Expose
    private Object itemCategories;
    @SerializedName("ItemCities")
    @Expose
    private Object itemCities;
    /**
     * Itemcode is an Object here, so a numeric code such as 12 arrives as the Double 12.0. The int
     * Itemcode in OrderPromoCodeModel would hold the same code as 12.
     */
    @SerializedName("Itemcode")
    @Expose
    private Object itemCode;
    @SerializedName("ItemGroupsGroupcode")
    @Expose
    private Object itemGroupsGroupCode;
    @SerializedName("ItemPrice")
    @Expose
    private Object itemPrice;
    @SerializedName("ItemType")
    @Expose
    private String itemType;
    /**
     * This value is never compared with availableStock in this class. Both default to 0 when their
     * keys are missing, so an item with neither key reads as zero stock with a zero threshold.
     */
    @SerializedName("LowStockThreshold")
    @Expose
    private int lowStockThreshold;
    /**
     * This flag and the restriction flags below it default to false when their key is missing. An
     * absent flag therefore cannot be told apart from one sent as false.
     */
    @SerializedName("MahendrasPass")
    @Expose
    private boolean mahendrasPass;
    @SerializedName("Mibsstudrequired")
    @Expose
    private boolean mibsStudentRequired;
    @SerializedName("NoDirectsale")
    @Expose
    private boolean noDirectSale;
    @SerializedName("OnlyForStaff")
    @Expose
    private boolean onlyForStaff;
    /**
     * The two quantity bounds are not checked against each other here. If both keys are missing,
     * both read as 0.
     */
    @SerializedName("OrderQuantityMax")
    @Expose
    private int orderQuantityMax;
    @SerializedName("OrderQuantityMin")
    @Expose
    private int orderQuantityMin;
    @SerializedName("OtpRequired")
    @Expose
    private boolean otpRequired;
    @SerializedName("PriceType")
    @Expose
    private String priceType;
    @SerializedName("Published")
    @Expose
    private boolean published;
    /**
     * RelatedItems is a single string rather than a list, like Images.
     */
    @SerializedName("RelatedItems")
    @Expose
    private String relatedItems;
    /**
     * The explicit 0 equals the int default, so a missing Refpackages key and this initializer
     * give the same value. Gson overwrites it only when the key is present.
     */
    @SerializedName("Refpackages")
    @Expose
    private int refPackages = 0;
    @SerializedName("SGSTpercentage")
    @Expose
    private int sGSTPercentage;
    @SerializedName("SeoCode")
    @Expose
    private String seoCode;
    /**
     * The shipping charges are ints, like the tax percentages, so a fractional amount such as 40.5
     * in the JSON makes parsing fail.
     */
    @SerializedName("ShippingChargeAdd")
    @Expose
    private int shippingChargeAdd;
    @SerializedName("ShippingChargeBasic")
    @Expose
    private int shippingChargeBasic;
    @SerializedName("ShippingMethod")
    @Expose
    private String shippingMethod;
    @SerializedName("ShortDescription")
    @Expose
    private String shortDescription;
    @SerializedName("Title")
    @Expose
    private String title;
    @SerializedName("UpdatedBy")
    @Expose
    private int updatedBy;
    @SerializedName("UpdatedOn")
    @Expose
    private String updatedOn;


    /**
     * The getters and setters read and write fields directly with no validation. A caller can
     * therefore store values such as a negative stock, or a minimum quantity above the maximum.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * The boolean accessors use the get prefix rather than is. Gson reads the fields directly, so
     * the prefix has no effect on the JSON mapping.
     */
    public boolean getAllowCustomerReview() {
        return allowCustomerReview;
    }

    public void setAllowCustomerReview(boolean allowCustomerReview) {
        this.allowCustomerReview = allowCustomerReview;
    }

    public int getAvailableStock() {
        return availableStock;
    }

    public void setAvailableStock(int availableStock) {
        this.availableStock = availableStock;
    }

    public int getCompany() {
        return company;
    }

    public void setCompany(int company) {
        this.company = company;
    }

    public boolean getDeliverable() {
        return deliverable;
    }

    public void setDeliverable(boolean deliverable) {
        this.deliverable = deliverable;
    }

    public String getFullDescription() {
        return fullDescription;
    }

    public void setFullDescription(String fullDescription) {
        this.fullDescription = fullDescription;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public boolean getMibsStudentRequired() {
        return mibsStudentRequired;
    }

    public void setMibsStudentRequired(boolean mibsStudentRequired) {
        this.mibsStudentRequired = mibsStudentRequired;
    }

    public boolean getNoDirectSale() {
        return noDirectSale;
    }

    public void setNoDirectSale(boolean noDirectSale) {
        this.noDirectSale = noDirectSale;
    }

    public boolean getOnlyForStaff() {
        return onlyForStaff;
    }

    public void setOnlyForStaff(boolean onlyForStaff) {
        this.onlyForStaff = onlyForStaff;
    }

    public int getOrderQuantityMax() {
        return orderQuantityMax;
    }

    public void setOrderQuantityMax(int orderQuantityMax) {
        this.orderQuantityMax = orderQuantityMax;
    }

    public int getOrderQuantityMin() {
        return orderQuantityMin;
    }

    public void setOrderQuantityMin(int orderQuantityMin) {
        this.orderQuantityMin = orderQuantityMin;
    }

    public boolean getOtpRequired() {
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

    public boolean getPublished() {
        return published;
    }

    public void setPublished(boolean published) {
        this.published = published;
    }

    public String getRelatedItems() {
        return relatedItems;
    }

    public void setRelatedItems(String relatedItems) {
        this.relatedItems = relatedItems;
    }

    public int getShippingChargeAdd() {
        return shippingChargeAdd;
    }

    public void setShippingChargeAdd(int shippingChargeAdd) {
        this.shippingChargeAdd = shippingChargeAdd;
    }

    public int getShippingChargeBasic() {
        return shippingChargeBasic;
    }

    public void setShippingChargeBasic(int shippingChargeBasic) {
        this.shippingChargeBasic = shippingChargeBasic;
    }

    public String getShippingMethod() {
        return shippingMethod;
    }

    public void setShippingMethod(String shippingMethod) {
        this.shippingMethod = shippingMethod;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean getMahendrasPass() {
        return mahendrasPass;
    }

    public void setMahendrasPass(boolean mahendrasPass) {
        this.mahendrasPass = mahendrasPass;
    }

    public String getSeoCode() {
        return seoCode;
    }

    public void setSeoCode(String seoCode) {
        this.seoCode = seoCode;
    }

    public String getAdminComment() {
        return adminComment;
    }

    public void setAdminComment(String adminComment) {
        this.adminComment = adminComment;
    }

    public String getAvailableEnd() {
        return availableEnd;
    }

    public void setAvailableEnd(String availableEnd) {
        this.availableEnd = availableEnd;
    }

    public String getAvailableStart() {
        return availableStart;
    }

    public void setAvailableStart(String availableStart) {
        this.availableStart = availableStart;
    }

    /**
     * The lower-case c after get follows the field name cGSTPercentage. The JSON key stays
     * "CGSTpercentage" through the field's annotation.
     */
    public int getcGSTPercentage() {
        return cGSTPercentage;
    }

    public void setcGSTPercentage(int cGSTPercentage) {
        this.cGSTPercentage = cGSTPercentage;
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

    public String getCustomField1() {
        return customField1;
    }

    public void setCustomField1(String customField1) {
        this.customField1 = customField1;
    }

    public String getCustomField2() {
        return customField2;
    }

    public void setCustomField2(String customField2) {
        this.customField2 = customField2;
    }

    public String getCustomField3() {
        return customField3;
    }

    public void setCustomField3(String customField3) {
        this.customField3 = customField3;
    }

    public String getCustomField4() {
        return customField4;
    }

    public void setCustomField4(String customField4) {
        this.customField4 = customField4;
    }

    public String getCustomField5() {
        return customField5;
    }

    public void setCustomField5(String customField5) {
        this.customField5 = customField5;
    }

    public boolean getGstApplicable() {
        return gstApplicable;
    }

    public void setGstApplicable(boolean gstApplicable) {
        this.gstApplicable = gstApplicable;
    }

    public int getLowStockThreshold() {
        return lowStockThreshold;
    }

    public void setLowStockThreshold(int lowStockThreshold) {
        this.lowStockThreshold = lowStockThreshold;
    }

    /**
     * The lower-case s after get mirrors the sGSTPercentage field. The JSON key "SGSTpercentage"
     * comes from the annotation, not from this name.
     */
    public int getsGSTPercentage() {
        return sGSTPercentage;
    }

    public void setsGSTPercentage(int sGSTPercentage) {
        this.sGSTPercentage = sGSTPercentage;
    }

    public int getUpdatedBy() {
        return updatedBy;
    }

    public void setUpdatedBy(int updatedBy) {
        this.updatedBy = updatedBy;
    }

    public String getUpdatedOn() {
        return updatedOn;
    }

    public void setUpdatedOn(String updatedOn) {
        this.updatedOn = updatedOn;
    }

    /**
     * The Object accessors return the exact instance Gson built, such as a map or list, without
     * copying it. Changes made through the returned object are seen by this item.
     */
    public Object geteOrderItem() {
        return eOrderItem;
    }

    public void seteOrderItem(Object eOrderItem) {
        this.eOrderItem = eOrderItem;
    }

    public Object getItemCities() {
        return itemCities;
    }

    public void setItemCities(Object itemCities) {
        this.itemCities = itemCities;
    }

    public Object getItemGroupsGroupCode() {
        return itemGroupsGroupCode;
    }

    public void setItemGroupsGroupCode(Object itemGroupsGroupCode) {
        this.itemGroupsGroupCode = itemGroupsGroupCode;
    }

    public Object getItemCode() {
        return itemCode;
    }

    public void setItemCode(Object itemCode) {
        this.itemCode = itemCode;
    }

    public Object getItemCategories() {
        return itemCategories;
    }

    public void setItemCategories(Object itemCategories) {
        this.itemCategories = itemCategories;
    }

    public Object getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(Object itemPrice) {
        this.itemPrice = itemPrice;
    }

    /**
     * This returns 0 both when Refpackages was absent and when it was sent as 0.
     */
    public int getRefPackages() {
        return refPackages;
    }

    public void setRefPackages(int refPackages) {
        this.refPackages = refPackages;
    }
}
