/*
 * Gson-mapped response envelope with the same four keys as BasicApiModel: error code, error text,
 * string Data and HTTP status.
 */
package com.brinetec.keye5bb63c9.STPortal.Analytics.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExpandRecord {
    /**
     * Integer wrappers are null when a key is missing.
     */
    @SerializedName("ErrCode")
    @Expose
    private Integer errCode;
    @SerializedName("ErrText")
    @Expose
    private String errText;
    /**
     * Data must arrive as a JSON string. An object or array here makes Gson fail, so structured
     * content needs a second parse.
     */
    @SerializedName("Data")
    @Expose
    private String data;
    @SerializedName("HTTPStatus")
    @Expose
    private Integer hTTPStatus;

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
