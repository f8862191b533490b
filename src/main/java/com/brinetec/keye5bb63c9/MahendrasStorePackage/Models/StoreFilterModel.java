/*
 * Read-only record of one store filter as Gson fills it from JSON: an id, a title, an approval
 * flag, audit ids and timestamps, and a stream ids string. The class has getters only, so its
 * values come solely from deserialization and cannot be changed afterwards through this class.
 */
package com.brinetec.keye5bb63c9.MahendrasStorePackage.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StoreFilterModel {

    /**
     * This is a primitive boolean, so an absent Approved key reads as false, not null.
     */
    @SerializedName("Approved")
    @Expose
    private boolean approved;
    @SerializedName("CreatedBy")
    @Expose
    private int createdBy;
    @SerializedName("CreatedOn")
    @Expose
    private String createdOn;
    @SerializedName("ID")
    @Expose
    private int id;
    /**
     * StreamIds is kept as one raw string, and splitting it into separate ids is left to the
     * caller.
     */
    @SerializedName("StreamIds")
    @Expose
    private String streamIds;
    @SerializedName("Title")
    @Expose
    private String title;
    @SerializedName("UpdatedBy")
    @Expose
    private int updatedBy;
    @SerializedName("UpdatedOn")
    @Expose
    private String updatedOn;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getCreatedBy() {
        return createdBy;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public int getUpdatedBy() {
        return updatedBy;
    }

    public String getUpdatedOn() {
        return updatedOn;
    }

    public boolean isApproved() {
        return approved;
    }

    public String getStreamIds() {
        return streamIds;
    }
}
