/*
 * Gson-mapped record with an id, a title, subject and parent ids, created and updated audit
 * fields, an approval flag, intro text, demo video and image links and a purchase URL. Its fields
 * are exposed through plain getters and setters.
 */
package com.brinetec.keye5bb63c9.STPortal.Analytics.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExpandData {

    @SerializedName("ID")
    @Expose
    private Integer iD;
    @SerializedName("Title")
    @Expose
    private String title;
    @SerializedName("SubjectID")
    @Expose
    private Integer subjectID;
    /**
     * Integer, so a missing or null ParentID stays null instead of 0; check it before unboxing.
     */
    @SerializedName("ParentID")
    @Expose
    private Integer parentID;
    @SerializedName("CreatedBy")
    @Expose
    private Integer createdBy;
    /**
     * Timestamps are kept as raw strings. No date parsing happens here, so any formatting is left
     * to the caller.
     */
    @SerializedName("CreatedOn")
    @Expose
    private String createdOn;
    @SerializedName("UpdatedBy")
    @Expose
    private Integer updatedBy;
    @SerializedName("UpdatedOn")
    @Expose
    private String updatedOn;
    /**
     * The Boolean wrapper has three states: true, false, or null when the key is absent. Using it
     * directly in an if throws NullPointerException on null.
     */
    @SerializedName("Approved")
    @Expose
    private Boolean approved;
    @SerializedName("Intro")
    @Expose
    private String intro;
    /**
     * Links and the purchase URL are stored as given, with no validation.
     */
    @SerializedName("DemoVideoLink")
    @Expose
    private String demoVideoLink;
    @SerializedName("PurchaseURL")
    @Expose
    private String purchaseURL;
    @SerializedName("VideoImageLink")
    @Expose
    private String videoImageLink;

    public Integer getID() {
        return iD;
    }

    public void setID(Integer iD) {
        this.iD = iD;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getSubjectID() {
        return subjectID;
    }

    public void setSubjectID(Integer subjectID) {
        this.subjectID = subjectID;
    }

    public Integer getParentID() {
        return parentID;
    }

    public void setParentID(Integer parentID) {
        this.parentID = parentID;
    }

    public Integer getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(Integer createdBy) {
        this.createdBy = createdBy;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public Integer getUpdatedBy() {
        return updatedBy;
    }

    public void setUpdatedBy(Integer updatedBy) {
        this.updatedBy = updatedBy;
    }

    public String getUpdatedOn() {
        return updatedOn;
    }

    public void setUpdatedOn(String updatedOn) {
        this.updatedOn = updatedOn;
    }

    public Boolean getApproved() {
        return approved;
    }

    public void setApproved(Boolean approved) {
        this.approved = approved;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getDemoVideoLink() {
        return demoVideoLink;
    }

    public void setDemoVideoLink(String demoVideoLink) {
        this.demoVideoLink = demoVideoLink;
    }

    public String getPurchaseURL() {
        return purchaseURL;
    }

    public void setPurchaseURL(String purchaseURL) {
        this.purchaseURL = purchaseURL;
    }

    public String getVideoImageLink() {
        return videoImageLink;
    }

    public void setVideoImageLink(String videoImageLink) {
        this.videoImageLink = videoImageLink;
    }

}
