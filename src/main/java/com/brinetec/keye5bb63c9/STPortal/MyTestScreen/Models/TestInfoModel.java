/*
 * Gson-filled, read-only section record that arrives inside TestRecordModel's SubPattern list. Its
 * numbers are taken as the server sends them, with no checks or derived values here.
 */
package com.brinetec.keye5bb63c9.STPortal.MyTestScreen.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One subject (section) of a test: order, minutes when time-bound (0 otherwise), questions and
 * marks.
 */
public class TestInfoModel {

    @SerializedName("SeqNo")
    @Expose
    private int seqNo;
    @SerializedName("SubjectID")
    @Expose
    private int subjectID;
    @SerializedName("SubjectTitle")
    @Expose
    private String subjectTitle;
    /**
     * A float, so fractional minutes such as 7.5 come through intact.
     */
    @SerializedName("Duration")
    @Expose
    private float duration;
    @SerializedName("TotalQuestion")
    @Expose
    private int totalQuestion;
    @SerializedName("CorrectMarks")
    @Expose
    private float correctMarks;
    /**
     * Float like the other mark fields, so fractional marks such as 0.25 are kept exactly as
     * parsed.
     */
    @SerializedName("NegativeMarks")
    @Expose
    private float negativeMarks;
    @SerializedName("TotalMarks")
    @Expose
    private float totalMarks;

    public int getSeqNo() {
        return seqNo;
    }

    public int getSubjectID() {
        return subjectID;
    }

    public String getSubjectTitle() {
        return subjectTitle;
    }

    public float getDuration() {
        return duration;
    }

    public int getTotalQuestion() {
        return totalQuestion;
    }

    public float getCorrectMarks() {
        return correctMarks;
    }

    public float getNegativeMarks() {
        return negativeMarks;
    }

    public float getTotalMarks() {
        return totalMarks;
    }
}
