/*
 * Wraps a response envelope with a status, an error code, error text and a payload, each bound by
 * Gson to the key named in its @SerializedName.
 */
package com.brinetec.keye5bb63c9.STPortal.Analytics.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TopperModel {

    @SerializedName("HTTPStatus")
    @Expose
    private Integer hTTPStatus;
    @SerializedName("ErrCode")
    @Expose
    private Integer errCode;
    @SerializedName("ErrText")
    @Expose
    private String errText;
    /**
     * Data is a String, so Gson accepts a JSON string here, or a number or boolean as its text,
     * but an object or array in this slot makes parsing fail.
     */
    @SerializedName("Data")
    @Expose
    private String data;

    /**
     * No args constructor for use in serialization
     *
     */
    public TopperModel() {
    }

    public Integer getHTTPStatus() {
        return hTTPStatus;
    }

    public void setHTTPStatus(Integer hTTPStatus) {
        this.hTTPStatus = hTTPStatus;
    }

    public Integer getErrCode() {
        return errCode;
    }

    public void setErrCode(Integer errCode) {
        this.errCode = errCode;
    }

    public String getErrText() {
        return errText;
    }

    public void setErrText(String errText) {
        this.errText = errText;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

}
