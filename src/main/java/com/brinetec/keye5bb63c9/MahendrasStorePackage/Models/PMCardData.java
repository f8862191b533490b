/*
 * Pairs a display string with an Id, an untyped IdStr and a Checked flag, all mapped by Gson from
 * their annotated JSON keys.
 */
package com.brinetec.keye5bb63c9.MahendrasStorePackage.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PMCardData {
    @SerializedName("DisplayText")
    @Expose
    private String displayText;
    @SerializedName("Id")
    @Expose
    private Integer id;
    /**
     * IdStr is typed Object, so a JSON string arrives as a String and a number arrives as a
     * Double.
     */
    @SerializedName("IdStr")
    @Expose
    private Object idStr;


    /**
     * Checked is a Boolean wrapper, so a missing key leaves null rather than false, and getChecked
     * can return null.
     */
    @SerializedName("Checked")
    @Expose
    private Boolean checked;


    public String getDisplayText() {
        return displayText;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Object getIdStr() {
        return idStr;
    }

    public void setIdStr(Object idStr) {
        this.idStr = idStr;
    }

    public Boolean getChecked() {
        return checked;
    }

    public void setChecked(Boolean checked) {
        this.checked = checked;
    }
}
