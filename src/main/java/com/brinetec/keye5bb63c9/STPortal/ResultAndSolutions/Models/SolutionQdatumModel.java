/*
 * Gson-mapped record for one content item of a question: its own ID, the QID of its question, a
 * language code, a data type number, a sequence number and the content text in QData.
 */
package com.brinetec.keye5bb63c9.STPortal.ResultAndSolutions.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SolutionQdatumModel {

    /**
     * Boxed Integers stay null when a key is absent; assigning a null getter result to an int
     * throws NullPointerException.
     */
    @SerializedName("ID")
    @Expose
    private Integer iD;
    @SerializedName("QID")
    @Expose
    private Integer qID;
    @SerializedName("LangCode")
    @Expose
    private String langCode;
    @SerializedName("DataType")
    @Expose
    private Integer dataType;
    @SerializedName("SeqNo")
    @Expose
    private Integer seqNo;
    /**
     * Content is stored as one string, exactly as delivered, with no decoding here.
     */
    @SerializedName("QData")
    @Expose
    private String qData;


    public Integer getID() {
        return iD;
    }

    public void setID(Integer iD) {
        this.iD = iD;
    }

    public Integer getQID() {
        return qID;
    }

    public void setQID(Integer qID) {
        this.qID = qID;
    }

    public String getLangCode() {
        return langCode;
    }

    public void setLangCode(String langCode) {
        this.langCode = langCode;
    }

    public Integer getDataType() {
        return dataType;
    }

    public void setDataType(Integer dataType) {
        this.dataType = dataType;
    }

    public Integer getSeqNo() {
        return seqNo;
    }

    public void setSeqNo(Integer seqNo) {
        this.seqNo = seqNo;
    }


    public String getQData() {
        return qData;
    }

    public void setQData(String qData) {
        this.qData = qData;
    }

}
