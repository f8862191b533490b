/*
 * Holds the portal user that Gson builds from the log-in or register reply, one field per
 * annotated key. It has only getters, so its values change only through another parse.
 */
package com.brinetec.keye5bb63c9.LoginScreen;

import com.brinetec.keye5bb63c9.LoginScreen.Models.UserSubscribedPackageModel;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The signed-in portal user, as the log-in and register calls return it.
 */
public class STPUserInfo {
    /**
     * Used by PackageSelect to build the user-packages URL.
     */
    @SerializedName("UserID")
    @Expose
    private int userID;
    @SerializedName("Username")
    @Expose
    private String username;
    @SerializedName("DisplayName")
    @Expose
    private String displayName;
    @SerializedName("ImageURL")
    @Expose
    private String imageURL;
    @SerializedName("Mobile")
    @Expose
    private String mobile;
    /**
     * Kept as a string, unlike the numeric UserID.
     */
    @SerializedName("MibsStudId")
    @Expose
    private String mibsStudId;
    @SerializedName("Roles")
    @Expose
    private String roles;
    /**
     * The boolean getters are named getPlusCard and getBanned rather than taking the is form.
     */
    @SerializedName("PlusCard")
    @Expose
    private boolean plusCard;
    @SerializedName("Banned")
    @Expose
    private boolean banned;
    /**
     * ClassroomSelect reads this list in order to build its rows and its library string; it is
     * null if the reply has no PackagesList key.
     */
    @SerializedName("PackagesList")
    @Expose
    private List<UserSubscribedPackageModel> packagesList;
    @SerializedName("City")
    @Expose
    private String city;
    @SerializedName("State")
    @Expose
    private String state;
    @SerializedName("Gender")
    @Expose
    private String gender;
    /**
     * Pin and Mobile are strings, so leading zeros survive.
     */
    @SerializedName("Pin")
    @Expose
    private String pin;

    public int getUserID() {
        return userID;
    }

    public String getUsername() {
        return username;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMibsStudId() {
        return mibsStudId;
    }

    public String getRoles() {
        return roles;
    }

    public boolean getPlusCard() {
        return plusCard;
    }

    public boolean getBanned() {
        return banned;
    }

    public List<UserSubscribedPackageModel> getPackagesList() {
        return packagesList;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getGender() {
        return gender;
    }

    public String getPin() {
        return pin;
    }
}
