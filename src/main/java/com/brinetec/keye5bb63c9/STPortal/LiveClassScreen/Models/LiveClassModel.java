/*
 * A read-only Gson target for one class entry: Gson fills the fields by reflection from the keys
 * named in @SerializedName, and only getters are exposed.
 */
package com.brinetec.keye5bb63c9.STPortal.LiveClassScreen.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One live or upcoming class: what is taught, when, its video or meeting link and its chat.
 */
public class LiveClassModel {

    /**
     * The dates and times are kept as the server's strings; no parsing or time-zone handling
     * happens here.
     */
    @Expose
    @SerializedName("Subject")
    private String subject;
    @Expose
    @SerializedName("Topic")
    private String topic;
    @Expose
    @SerializedName("StartDate")
    private String startDate;
    @Expose
    @SerializedName("EndDate")
    private String endDate;
    @Expose
    @SerializedName("StartTime")
    private String startTime;
    @Expose
    @SerializedName("EndTime")
    private String endTime;
    /**
     * Getters return null for any key missing from the JSON, so a class without a video or chat
     * link yields null rather than an empty string.
     */
    @Expose
    @SerializedName("VideoUrl")
    private String videoUrl;
    @Expose
    @SerializedName("ChatUrl")
    private String chatUrl;
    @Expose
    @SerializedName("ChatId")
    private String chatId;

    public String getSubject() {
        return subject;
    }

    public String getTopic() {
        return topic;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getChatUrl() {
        return chatUrl;
    }

    public String getChatId() {
        return chatId;
    }
}
