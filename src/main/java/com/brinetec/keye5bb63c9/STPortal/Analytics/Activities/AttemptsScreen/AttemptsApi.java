/*
 * Gson model for the envelope the solution endpoint returns: HTTP status, error code, error text
 * and Data. Data is typed as a String, so the server must send it as JSON-encoded text.
 * AttemptActivity reads only getData and parses that text a second time into a list of
 * AttemptsData.
 */
package com.brinetec.keye5bb63c9.STPortal.Analytics.Activities.AttemptsScreen;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AttemptsApi {

    @SerializedName("HTTPStatus")
    @Expose
    private Integer hTTPStatus;
    @SerializedName("ErrCode")
    @Expose
    private Integer errCode;
    @SerializedName("ErrText")
    @Expose
    private String errText;
    @SerializedName("Data")
    @Expose
    private String data;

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
