/*
 * Holds one E-Mica entry read by Gson: a title for display, a relative image path and the MICA
 * value that the adapter sends to request the item's download link.
 */
package com.brinetec.keye5bb63c9.STPortal.EMicaScreen;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EMicaModel {
    @Expose
    @SerializedName("ImagePath")
    private String micaImagePath;
    /**
     * Used as a lookup key and never shown to the user.
     */
    @Expose
    @SerializedName("MICA")
    private String mica;
    @Expose
    @SerializedName("Title")
    private String micaTitle;


    public String getMica() {
        return mica;
    }

    public void setMica(String mica) {
        this.mica = mica;
    }

    public String getMicaTitle() {
        return micaTitle;
    }

    public void setMicaTitle(String micaTitle) {
        this.micaTitle = micaTitle;
    }

    public String getMicaImagePath() {
        return micaImagePath;
    }

    public void setMicaImagePath(String micaImagePath) {
        this.micaImagePath = micaImagePath;
    }



}
