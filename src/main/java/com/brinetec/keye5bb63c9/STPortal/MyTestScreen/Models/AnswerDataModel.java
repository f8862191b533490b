/*
 * A write-only Gson body for one answer, filled through setters and serialized with the
 * submission.
 */
package com.brinetec.keye5bb63c9.STPortal.MyTestScreen.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The user's answer to one visited question: option chosen ("" for none), time in seconds,
 * marks earned and review flag.
 */
public class AnswerDataModel {

    @SerializedName("Id")
    @Expose
    private int id;
    @SerializedName("TestId")
    @Expose
    private int testId;
    /**
     * The only boxed field, so the question id can be left null, while the other ids default to 0.
     */
    @SerializedName("QId")
    @Expose
    private Integer qId;
    @SerializedName("UserId")
    @Expose
    private int userId;
    /**
     * Holds whole seconds, so any fractions are dropped before the value is set.
     */
    @SerializedName("TimeTaken")
    @Expose
    private int timeTaken;
    @SerializedName("Correct")
    @Expose
    private boolean correct;
    /**
     * A float, so it can carry fractional marks.
     */
    @SerializedName("Marks")
    @Expose
    private float marks;
    /**
     * Stays null if never set; the empty string is what stands for no option chosen.
     */
    @SerializedName("Response")
    @Expose
    private String response;
    @SerializedName("MarkForReview")
    @Expose
    private boolean markForReview;

    public void setId(int id) {
        this.id = id;
    }

    public void setTestId(int testId) {
        this.testId = testId;
    }

    public void setQId(Integer qId) {
        this.qId = qId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setTimeTaken(int timeTaken) {
        this.timeTaken = timeTaken;
    }

    public void setCorrect(boolean correct) {
        this.correct = correct;
    }

    public void setMarks(float marks) {
        this.marks = marks;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public void setMarkForReview(boolean markForReview) {
        this.markForReview = markForReview;
    }
}
