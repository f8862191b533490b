/*
 * Gson-mapped entry for one package a user holds, with its ID, title and type, ordered by title.
 */
package com.brinetec.keye5bb63c9.LoginScreen.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserSubscribedPackageModel implements Comparable<UserSubscribedPackageModel> {
    @SerializedName("PackageID")
    @Expose
    private int packageId;
    @SerializedName("PackageTitle")
    @Expose
    private String packageTitle;
    @SerializedName("PackageType")
    @Expose
    private String packageType;

    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }

    public void setPackageTitle(String packageTitle) {
        this.packageTitle = packageTitle;
    }

    public void setPackageType(String packageType) {
        this.packageType = packageType;
    }

    public int getPackageId() {
        return packageId;
    }

    public String getPackageTitle() {
        return packageTitle;
    }

    public String getPackageType() {
        return packageType;
    }

    /**
     * The natural order is String.compareTo on titles, which is case-sensitive and goes by
     * character code, so "Zeta" sorts before "alpha". Equal titles compare as 0, and a null title
     * on either side throws a NullPointerException.
     */
    @Override
    public int compareTo(UserSubscribedPackageModel o) {
        return this.packageTitle.compareTo(o.packageTitle);
    }
}
