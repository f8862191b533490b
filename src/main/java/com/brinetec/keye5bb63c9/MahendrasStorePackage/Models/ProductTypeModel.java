package com.brinetec.keye5bb63c9.MahendrasStorePackage.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One product type of the store (id and display name).
 */
public class ProductTypeModel {

    @SerializedName("Id")
    @Expose
    private String id;
    @SerializedName("Data")
    @Expose
    private String data;

    public String getId() {
        return id;
    }

    public String getData() {
        return data;
    }
}
