/*
 * Gson-mapped model of one analytics response. Each annotated field binds to the JSON key named in
 * @SerializedName and holds one part of it: nested test info, user performance, top questions and
 * explanation text, plus per-subject, per-topic, per-response and per-question lists. Fields are
 * read and written only through plain getters and setters with no checks. Getters return the
 * stored list references, so changes to a returned list change this object.
 */
package com.brinetec.keye5bb63c9.STPortal.Analytics.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AnalyticsData {

    @SerializedName("TestInfo")
    @Expose
    private TestInfo testInfo;
    @SerializedName("UserPerf")
    @Expose
    private UserPerf userPerf;
    /**
     * Key spellings such as SubjectSummery and QuesAnalitics must match the JSON exactly, so
     * correcting the spelling here would stop Gson filling the field. Lists stay null when the key
     * is absent, so callers must check for null before iterating.
     */
    @SerializedName("SubjectSummery")
    @Expose
    private List<SubjectSummery> subjectSummery = null;
    @SerializedName("TopicSummery")
    @Expose
    private List<TopicSummery> topicSummery = null;
    @SerializedName("UserResp")
    @Expose
    private List<UserResp> userResp = null;
    @SerializedName("QuesAnalitics")
    @Expose
    private List<QuesAnalitic> quesAnalitics = null;
    @SerializedName("TopQuestions")
    @Expose
    private TopQuestions topQuestions;
    @SerializedName("Explanation")
    @Expose
    private String explanation;

    /**
     * nickName and scores have no annotations. A Gson built with
     * excludeFieldsWithoutExposeAnnotation skips them; otherwise Gson matches them by field name.
     * Either way, code can set them after parsing.
     */
    private String nickName;
    /**
     * Primitive float, so it reads 0.0 until set rather than null.
     */
    private float scores;

    public TestInfo getTestInfo() {
        return testInfo;
    }

    public void setTestInfo(TestInfo testInfo) {
        this.testInfo = testInfo;
    }

    public UserPerf getUserPerf() {
        return userPerf;
    }

    public void setUserPerf(UserPerf userPerf) {
        this.userPerf = userPerf;
    }

    public List<SubjectSummery> getSubjectSummery() {
        return subjectSummery;
    }

    public void setSubjectSummery(List<SubjectSummery> subjectSummery) {
        this.subjectSummery = subjectSummery;
    }

    public List<TopicSummery> getTopicSummery() {
        return topicSummery;
    }

    public void setTopicSummery(List<TopicSummery> topicSummery) {
        this.topicSummery = topicSummery;
    }

    public List<UserResp> getUserResp() {
        return userResp;
    }

    public void setUserResp(List<UserResp> userResp) {
        this.userResp = userResp;
    }

    public List<QuesAnalitic> getQuesAnalitics() {
        return quesAnalitics;
    }

    public void setQuesAnalitics(List<QuesAnalitic> quesAnalitics) {
        this.quesAnalitics = quesAnalitics;
    }

    public TopQuestions getTopQuestions() {
        return topQuestions;
    }

    public void setTopQuestions(TopQuestions topQuestions) {
        this.topQuestions = topQuestions;
    }

    public String getExplanation() {
        return explanation;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public float getScores() {
        return scores;
    }

    public void setScores(float scores) {
        this.scores = scores;
    }
}
