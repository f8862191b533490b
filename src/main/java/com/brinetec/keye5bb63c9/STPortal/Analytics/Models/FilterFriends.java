/*
 * Gson-mapped response envelope with error code, error text, string Data and HTTP status.
 */
package com.brinetec.keye5bb63c9.STPortal.Analytics.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FilterFriends {
    /**
     * Primitive int, unlike the Integer in BasicApiModel and ExpandRecord, so a missing ErrCode
     * reads 0 and never null.
     */
    @SerializedName("ErrCode")
    @Expose
    private int errCode;
    @SerializedName("ErrText")
    @Expose
    private String errText;
    @SerializedName("Data")
    @Expose
    private String data;
    @SerializedName("HTTPStatus")
    @Expose
    private Integer hTTPStatus;

    /**
     * Accessor names keep the field's lowercase h (gethTTPStatus), unlike getHTTPStatus in the
     * other envelopes, and callers must use this spelling.
     */
    public Integer gethTTPStatus() {
        return hTTPStatus;
    }

    public void sethTTPStatus(Integer hTTPStatus) {
        this.hTTPStatus = hTTPStatus;
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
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
