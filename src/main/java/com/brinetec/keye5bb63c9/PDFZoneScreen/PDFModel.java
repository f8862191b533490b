package com.brinetec.keye5bb63c9.PDFZoneScreen;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The content server's answer to a menu list request: the PDFs of that menu.
 */
public class PDFModel {

    @SerializedName("pdf_data")
    @Expose
    private List<PDFData> pdfData;

    public List<PDFData> getPdfData() {
        return pdfData;
    }
}
