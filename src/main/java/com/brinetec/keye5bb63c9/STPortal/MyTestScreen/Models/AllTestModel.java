/*
 * A Gson target that is read-only for the server fields, with two fields the device fills in while
 * building a list row. Gson fills the rest by reflection; only text and background have setters.
 */
package com.brinetec.keye5bb63c9.STPortal.MyTestScreen.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A test as the active-test and given-test lists send it. text and background are the row's
 * label and button drawable, set on the device, never sent.
 */
public class AllTestModel {

    @SerializedName("Id")
    @Expose
    private int id;
    @SerializedName("Title")
    @Expose
    private String title;
    @SerializedName("Duration")
    @Expose
    private int duration;
    @SerializedName("TestDate")
    @Expose
    private String testDate;
    @SerializedName("Packages")
    @Expose
    private String packages;
    /**
     * TestID is a separate key from Id, and both are plain ints that default to 0 when absent.
     */
    @SerializedName("TestID")
    @Expose
    private int testID;
    /**
     * Kept as the raw int the server sends, with no mapping to named modes here.
     */
    @SerializedName("TestMode")
    @Expose
    private int testMode;
    @SerializedName("TestType")
    @Expose
    private String testType;
    @SerializedName("Text")
    @Expose
    private String text;
    /**
     * Holds a drawable resource id; still annotated for Gson, but the setters below are what give
     * it a value.
     */
    @SerializedName("Background")
    @Expose
    private int background;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getDuration() {
        return duration;
    }

    public String getTestDate() {
        return testDate;
    }

    public String getPackages() {
        return packages;
    }

    public int getTestID() {
        return testID;
    }

    public int getTestMode() {
        return testMode;
    }

    public String getTestType() {
        return testType;
    }

    public String getText() {
        return text;
    }

    /**
     * Set by the device while building the list row, after parsing.
     */
    public void setText(String text) {
        this.text = text;
    }

    public int getBackground() {
        return background;
    }

    public void setBackground(int background) {
        this.background = background;
    }
}
