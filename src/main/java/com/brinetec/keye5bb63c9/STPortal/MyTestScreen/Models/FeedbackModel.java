/*
 * A write-only Gson body filled through setters before submission.
 */
package com.brinetec.keye5bb63c9.STPortal.MyTestScreen.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The user's ratings (1-5) of a test and a free suggestion, sent with the submission.
 */
public class FeedbackModel {

    @SerializedName("EmailId")
    @Expose
    private String emailId;
    @SerializedName("UserId")
    @Expose
    private int userId;
    @SerializedName("TestId")
    @Expose
    private int testId;
    /**
     * The four rating ints stay 0 if their setters are not called, which is below the 1 to 5
     * range.
     */
    @SerializedName("TestQuality")
    @Expose
    private int testQuality;
    @SerializedName("QuestionQuality")
    @Expose
    private int questionQuality;
    @SerializedName("TimeAllotted")
    @Expose
    private int timeAllotted;
    @SerializedName("OnlineExperience")
    @Expose
    private int onlineExperience;
    /**
     * Null when not set, and a Gson instance with default settings leaves it out of the JSON.
     */
    @SerializedName("Suggestion")
    @Expose
    private String suggestion;

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setTestId(int testId) {
        this.testId = testId;
    }

    public void setTestQuality(int testQuality) {
        this.testQuality = testQuality;
    }

    public void setQuestionQuality(int questionQuality) {
        this.questionQuality = questionQuality;
    }

    public void setTimeAllotted(int timeAllotted) {
        this.timeAllotted = timeAllotted;
    }

    public void setOnlineExperience(int onlineExperience) {
        this.onlineExperience = onlineExperience;
    }

    public void setSuggestion(String suggestion) {
        this.suggestion = suggestion;
    }
}
