/*
 * Plain, unannotated holder that pairs a topic id with a top text, an image URL and a bottom text,
 * all filled through setters.
 */
package com.brinetec.keye5bb63c9.STPortal.Analytics.Models;

public class ExpandRecyclerModels {

    /**
     * When unset, the id reads 0 and the three strings read null, so an id of 0 cannot be told
     * from a missing one.
     */
    private int expand_topicId;
    private String expand_top_text,expand_image_url,expand_bottom_text;

    public int getExpand_topicId() {
        return expand_topicId;
    }

    public void setExpand_topicId(int expand_topicId) {
        this.expand_topicId = expand_topicId;
    }

    public String getExpand_top_text() {
        return expand_top_text;
    }

    public void setExpand_top_text(String expand_top_text) {
        this.expand_top_text = expand_top_text;
    }

    public String getExpand_image_url() {
        return expand_image_url;
    }

    public void setExpand_image_url(String expand_image_url) {
        this.expand_image_url = expand_image_url;
    }

    public String getExpand_bottom_text() {
        return expand_bottom_text;
    }

    public void setExpand_bottom_text(String expand_bottom_text) {
        this.expand_bottom_text = expand_bottom_text;
    }
}
