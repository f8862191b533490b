/*
 * Request body for submitting a test. It is built through setters only and then written to JSON by
 * Gson under the keys in each @SerializedName, which must match the server's spelling exactly. It
 * nests a UserDetailModel and two lists, feedback and answers, whose element types define their
 * own keys.
 */
package com.brinetec.keye5bb63c9.STPortal.MyTestScreen.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * A test submission: feedback, student details and the answers.
 */
public class SubmitTestModel {

    @SerializedName("FeedbackData")
    @Expose
    private List<FeedbackModel> feedbackData;
    @SerializedName("UserDetail")
    @Expose
    private UserDetailModel userDetail;
    @SerializedName("UserResponseData")
    @Expose
    private List<AnswerDataModel> userResponseData;
    /**
     * userId and testId are primitive ints, so a submission that never calls setUserId or
     * setTestId still sends 0 rather than leaving the key out.
     */
    @SerializedName("UserId")
    @Expose
    private int userId;
    @SerializedName("TestId")
    @Expose
    private int testId;
    @SerializedName("DefaultLanguage")
    @Expose
    private String defaultLanguage;

    public void setFeedbackData(List<FeedbackModel> feedbackData) {
        this.feedbackData = feedbackData;
    }

    public void setUserDetail(UserDetailModel userDetail) {
        this.userDetail = userDetail;
    }

    public void setUserResponseData(List<AnswerDataModel> userResponseData) {
        this.userResponseData = userResponseData;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setTestId(int testId) {
        this.testId = testId;
    }

    public void setDefaultLanguage(String defaultLanguage) {
        this.defaultLanguage = defaultLanguage;
    }
}
