/*
 * Wraps a JSON response holding a "Users" list and an "Errmsg" string, both read by Gson through
 * their annotated keys.
 */
package com.brinetec.keye5bb63c9.MahendrasStorePackage.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MobileUserModel {

    /**
     * This stays null, not an empty list, when the JSON has no Users key, so check for null before
     * iterating.
     */
    @SerializedName("Users")
    @Expose
    private List<MobileUser> users = null;
    @SerializedName("Errmsg")
    @Expose
    private String errmsg;

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public List<MobileUser> getUsers() {
        return users;
    }

    public void setUsers(List<MobileUser> users) {
        this.users = users;
    }
}
