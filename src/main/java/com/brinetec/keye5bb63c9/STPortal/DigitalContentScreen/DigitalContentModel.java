/*
 * Holds one digital content record as Gson reads it from JSON: each private field is bound to the
 * server key named in its SerializedName annotation, and the getters and setters only copy values
 * in and out. Every field carries Expose, so the same fields are read whether or not the Gson
 * instance is built to skip fields without it. A key missing from the JSON leaves its field at the
 * Java default, which is null for strings and 0 for ints.
 */
package com.brinetec.keye5bb63c9.STPortal.DigitalContentScreen;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DigitalContentModel {
    /**
     * The numeric IDs in this class (record, package, subject, main topic, topic) are plain ints,
     * so a JSON null or an absent key reads back as 0, which cannot be told apart from a real 0.
     */
    @Expose
    @SerializedName("ID")
    private int id;
    @Expose
    @SerializedName("PackageID")
    private int packageId;
    /**
     * Bound to the key Package; the Java field cannot be named package because that word is
     * reserved in the language.
     */
    @Expose
    @SerializedName("Package")
    private String myPackage;
    /**
     * Kept as the raw string the server sends; no date or period parsing is done in this class.
     */
    @Expose
    @SerializedName("Validity")
    private String validity;
    @Expose
    @SerializedName("ContentTitle")
    private String contentTitle;
    @Expose
    @SerializedName("SubjectTitle")
    private String subjectTitle;
    @Expose
    @SerializedName("MainTopic")
    private String mainTopic;
    @Expose
    @SerializedName("TopicTitle")
    private String topicTitle;
    @Expose
    @SerializedName("Exam")
    private String exam;
    @Expose
    @SerializedName("ContentType")
    private String contentType;
    @Expose
    @SerializedName("Thumbnail")
    private String thumbnail;
    /**
     * The three view counters are stored as sent; nothing here checks that ViewTaken stays within
     * ViewAllowed or relates either of them to TotalView.
     */
    @Expose
    @SerializedName("ViewAllowed")
    private int viewAllowed;
    @Expose
    @SerializedName("ViewTaken")
    private int viewTaken;
    @Expose
    @SerializedName("TotalView")
    private int totalView;
    @Expose
    @SerializedName("Resolution")
    private String resolution;
    @Expose
    @SerializedName("SubjectID")
    private int subjectId;
    @Expose
    @SerializedName("MainTopicID")
    private int mainTopicId;
    @Expose
    @SerializedName("TopicID")
    private int topicId;
    /**
     * Sequence number as sent by the server; this class neither sorts by it nor checks that it is
     * unique, so any ordering depends on the callers.
     */
    @Expose
    @SerializedName("SeqNo")
    private int seqNo;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPackageId() {
        return packageId;
    }

    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }

    public String getMyPackage() {
        return myPackage;
    }

    public void setMyPackage(String myPackage) {
        this.myPackage = myPackage;
    }

    public String getValidity() {
        return validity;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public String getSubjectTitle() {
        return subjectTitle;
    }

    public void setSubjectTitle(String subjectTitle) {
        this.subjectTitle = subjectTitle;
    }

    public String getMainTopic() {
        return mainTopic;
    }

    public void setMainTopic(String mainTopic) {
        this.mainTopic = mainTopic;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public String getExam() {
        return exam;
    }

    public void setExam(String exam) {
        this.exam = exam;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int getViewAllowed() {
        return viewAllowed;
    }

    public void setViewAllowed(int viewAllowed) {
        this.viewAllowed = viewAllowed;
    }

    public int getViewTaken() {
        return viewTaken;
    }

    public void setViewTaken(int viewTaken) {
        this.viewTaken = viewTaken;
    }

    public int getTotalView() {
        return totalView;
    }

    public void setTotalView(int totalView) {
        this.totalView = totalView;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public int getMainTopicId() {
        return mainTopicId;
    }

    public void setMainTopicId(int mainTopicId) {
        this.mainTopicId = mainTopicId;
    }

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public int getSeqNo() {
        return seqNo;
    }

    /**
     * Like every setter here, it stores the value without validation, so a caller can put the
     * object in any state, including negative counts.
     */
    public void setSeqNo(int seqNo) {
        this.seqNo = seqNo;
    }
}
