/*
 * Gson model of the top-20 reply envelope: HTTP status, error code, error text, and a Data field
 * kept as a raw JSON string for a second parse by Top20Records.
 */
package com.brinetec.keye5bb63c9.STPortal.Analytics.Activities.Top20RecordsScreen;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Top20RecordsApi {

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
     * Stays null when the reply has no Data key, and Gson then returns null for the second parse
     * in Top20Records.
     */
    @SerializedName("Data")
    @Expose
    private String top20Data = null;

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

    public String getTop20Data() {
        return top20Data;
    }

    public void setTop20Data(String top20Data) {
        this.top20Data = top20Data;
    }
}
