/*
 * Describes one test as Gson reads it from JSON: each field is bound to the exact, case-sensitive
 * key named in its @SerializedName, and Gson fills the fields directly rather than through the
 * setters. A key missing from the JSON leaves a boxed field null but the primitive totalmarks at
 * 0.0, so callers must null-check the Integer and Boolean getters before unboxing them. The
 * @Expose marks only matter when the Gson instance is built with
 * excludeFieldsWithoutExposeAnnotation.
 */
package com.brinetec.keye5bb63c9.STPortal.Analytics.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TestInfo {

    @SerializedName("TestID")
    @Expose
    private Integer testID;
    @SerializedName("TestTitle")
    @Expose
    private String testTitle;
    @SerializedName("Testsubjects")
    @Expose
    private String testsubjects;
    /**
     * Gson's Boolean adapter takes JSON true or false, or a string parsed by Boolean.parseBoolean;
     * a number such as 1 here makes the parse fail, and the same holds for Locked and
     * RankGenerated.
     */
    @SerializedName("ShowSolution")
    @Expose
    private Boolean showSolution;
    /**
     * Primitive float: an absent key keeps 0.0, indistinguishable from a real total of zero, and a
     * value such as 72.5 is accepted, unlike in the Integer fields.
     */
    @SerializedName("Totalmarks")
    @Expose
    private float totalmarks;
    @SerializedName("TotalQues")
    @Expose
    private Integer totalQues;
    @SerializedName("TestType")
    @Expose
    private String testType;
    /**
     * Integer rather than Boolean, so JSON true or false here fails to parse; a number with a
     * fractional part such as 1.5 fails too, while 1.0 is accepted as 1.
     */
    @SerializedName("Published")
    @Expose
    private Integer published;
    @SerializedName("Locked")
    @Expose
    private Boolean locked;
    @SerializedName("RankGenerated")
    @Expose
    private Boolean rankGenerated;
    @SerializedName("AutoRankOn")
    @Expose
    private String autoRankOn;
    @SerializedName("DiffLevel")
    @Expose
    private Integer diffLevel;
    @SerializedName("Duration")
    @Expose
    private Integer duration;

    /**
     * No args constructor for use in serialization
     *
     */
    public TestInfo() {
    }

    public Integer getTestID() {
        return testID;
    }

    public void setTestID(Integer testID) {
        this.testID = testID;
    }

    public String getTestTitle() {
        return testTitle;
    }

    public void setTestTitle(String testTitle) {
        this.testTitle = testTitle;
    }

    public String getTestsubjects() {
        return testsubjects;
    }

    public void setTestsubjects(String testsubjects) {
        this.testsubjects = testsubjects;
    }

    public Boolean getShowSolution() {
        return showSolution;
    }

    public void setShowSolution(Boolean showSolution) {
        this.showSolution = showSolution;
    }

    public float getTotalmarks() {
        return totalmarks;
    }

    public void setTotalmarks(float totalmarks) {
        this.totalmarks = totalmarks;
    }

    public Integer getTotalQues() {
        return totalQues;
    }

    public void setTotalQues(Integer TotalQues) {
        this.totalQues = TotalQues;
    }

    public String getTestType() {
        return testType;
    }

    public void setTestType(String testType) {
        this.testType = testType;
    }

    public Integer getPublished() {
        return published;
    }

    public void setPublished(Integer published) {
        this.published = published;
    }

    public Boolean getLocked() {
        return locked;
    }

    public void setLocked(Boolean locked) {
        this.locked = locked;
    }

    public Boolean getRankGenerated() {
        return rankGenerated;
    }

    public void setRankGenerated(Boolean rankGenerated) {
        this.rankGenerated = rankGenerated;
    }

    public String getAutoRankOn() {
        return autoRankOn;
    }

    public void setAutoRankOn(String autoRankOn) {
        this.autoRankOn = autoRankOn;
    }

    public Integer getDiffLevel() {
        return diffLevel;
    }

    public void setDiffLevel(Integer diffLevel) {
        this.diffLevel = diffLevel;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

}
