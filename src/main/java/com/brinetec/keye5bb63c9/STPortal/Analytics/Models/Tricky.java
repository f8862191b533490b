/*
 * Describes one question entry used by each TopQuestions list, read by Gson from JSON keys
 * matching each @SerializedName exactly. All four fields are nullable, including the three Integer
 * ids, so unboxing a missing Qid, Qnum or Seqnum throws NullPointerException; Qdata is kept as raw
 * text without parsing.
 */
package com.brinetec.keye5bb63c9.STPortal.Analytics.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Tricky {

    @SerializedName("Qid")
    @Expose
    private Integer qid;
    @SerializedName("Qnum")
    @Expose
    private Integer qnum;
    @SerializedName("Qdata")
    @Expose
    private String qdata;
    @SerializedName("Seqnum")
    @Expose
    private Integer seqnum;

    /**
     * No args constructor for use in serialization
     *
     */
    public Tricky() {
    }

    public Integer getQid() {
        return qid;
    }

    public void setQid(Integer qid) {
        this.qid = qid;
    }

    public Integer getQnum() {
        return qnum;
    }

    public void setQnum(Integer qnum) {
        this.qnum = qnum;
    }

    public String getQdata() {
        return qdata;
    }

    public void setQdata(String qdata) {
        this.qdata = qdata;
    }

    public Integer getSeqnum() {
        return seqnum;
    }

    public void setSeqnum(Integer seqnum) {
        this.seqnum = seqnum;
    }

}
