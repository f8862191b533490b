package com.brinetec.keye5bb63c9.STPortal.MyTestScreen.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * A test's header from the test info call: its languages (comma-separated codes), subjects,
 * question count, duration in minutes and total marks.
 */
public class TestRecordModel {

    @SerializedName("Languages")
    @Expose
    private String languages;
    @SerializedName("SubPattern")
    @Expose
    private List<TestInfoModel> subPattern;
    @SerializedName("TotalQuestions")
    @Expose
    private int totalQuestions;
    @SerializedName("Duration")
    @Expose
    private int duration;
    @SerializedName("TotalMarks")
    @Expose
    private float totalMarks;

    public String getLanguages() {
        return languages;
    }

    public List<TestInfoModel> getSubPattern() {
        return subPattern;
    }

    public int getTotalQuestions() {
        return totalQuestions;
    }

    public int getDuration() {
        return duration;
    }

    public float getTotalMarks() {
        return totalMarks;
    }
}
