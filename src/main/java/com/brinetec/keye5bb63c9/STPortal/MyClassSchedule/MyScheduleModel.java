/*
 * A read-only Gson target for one schedule row; every field is a string and is null when its key
 * is missing.
 */
package com.brinetec.keye5bb63c9.STPortal.MyClassSchedule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One class of a centre's schedule; ScheduleDate is yyyy/MM/dd.
 */
public class MyScheduleModel {

    @SerializedName("Hall")
    @Expose
    private String hall;
    @SerializedName("Subject")
    @Expose
    private String subject;
    /**
     * Kept as a string; anything that sorts or compares dates has to parse the yyyy/MM/dd form
     * first.
     */
    @SerializedName("ScheduleDate")
    @Expose
    private String scheduleDate;
    /**
     * TimeFrom and TimeTo are passed through as the server's strings, unparsed.
     */
    @SerializedName("TimeFrom")
    @Expose
    private String timeFrom;
    @SerializedName("TimeTo")
    @Expose
    private String timeTo;
    @SerializedName("Topic")
    @Expose
    private String topic;

    public String getHall() {
        return hall;
    }

    public String getSubject() {
        return subject;
    }

    public String getScheduleDate() {
        return scheduleDate;
    }

    public String getTimeFrom() {
        return timeFrom;
    }

    public String getTimeTo() {
        return timeTo;
    }

    public String getTopic() {
        return topic;
    }
}
