/*
 * Gson-mapped record for one content entry, binding snake_case JSON keys such as content_title to
 * camelCase fields. Every field is a String, including ids, dates and counts, so nothing is parsed
 * or checked when the record loads. PDFAdapter reads contentTitle for the row text and contentFile
 * as the URI to open.
 */
package com.brinetec.keye5bb63c9.PDFZoneScreen;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PDFData {

    @SerializedName("content_id")
    @Expose
    private String contentId;
    @SerializedName("content_title")
    @Expose
    private String contentTitle;
    @SerializedName("content_date")
    @Expose
    private String contentDate;
    /**
     * Passed to Uri.parse when a row is tapped, so the value should be a full URI, such as an http
     * link, that an installed app can open.
     */
    @SerializedName("content_file")
    @Expose
    private String contentFile;
    @SerializedName("content_book")
    @Expose
    private String contentBook;
    @SerializedName("content_down")
    @Expose
    private String contentDown;
    @SerializedName("content_read")
    @Expose
    private String contentRead;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public String getContentDate() {
        return contentDate;
    }

    public void setContentDate(String contentDate) {
        this.contentDate = contentDate;
    }

    public String getContentFile() {
        return contentFile;
    }

    public void setContentFile(String contentFile) {
        this.contentFile = contentFile;
    }

    public String getContentBook() {
        return contentBook;
    }

    public void setContentBook(String contentBook) {
        this.contentBook = contentBook;
    }

    public String getContentDown() {
        return contentDown;
    }

    public void setContentDown(String contentDown) {
        this.contentDown = contentDown;
    }

    public String getContentRead() {
        return contentRead;
    }

    public void setContentRead(String contentRead) {
        this.contentRead = contentRead;
    }
}
