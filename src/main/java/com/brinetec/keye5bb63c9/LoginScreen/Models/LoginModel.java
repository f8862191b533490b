/*
 * Holds one user's login and profile details as a mutable bean with no logic. It stores
 * identifiers, contact fields, the password, an auth flag, display data, the login type and two
 * strings named hash and ts. It carries no annotations, so every field keeps its Java default (0,
 * false or null) until a setter runs.
 */
package com.brinetec.keye5bb63c9.LoginScreen.Models;

public class LoginModel {

    private int UserID;
    private String Username;
    private String Email;
    private String Mobile;
    private String Password;
    /**
     * Read and written through isAuth and setAuth rather than accessors that echo the field name;
     * it stays false until setAuth is called.
     */
    private boolean IsAuth;
    private String DisplayName;
    private String ImageURL;
    private String LoginType;
    /**
     * hash and ts are the only lower-case fields here, and each is reached through getHash/setHash
     * and getTs/setTs.
     */
    private String hash;
    private String ts;

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }

    public String getUsername() {
        return Username;
    }

    public void setUsername(String username) {
        Username = username;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public boolean isAuth() {
        return IsAuth;
    }

    public void setAuth(boolean auth) {
        IsAuth = auth;
    }

    public String getDisplayName() {
        return DisplayName;
    }

    public void setDisplayName(String displayName) {
        DisplayName = displayName;
    }

    public String getImageURL() {
        return ImageURL;
    }

    public void setImageURL(String imageURL) {
        ImageURL = imageURL;
    }

    public String getLoginType() {
        return LoginType;
    }

    public void setLoginType(String loginType) {
        LoginType = loginType;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getTs() {
        return ts;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }
}
