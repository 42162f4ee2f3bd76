package com.bratenor.nsc1.api.model;

/**
 * One project role of the login reply (Gson): the project id and the user's type in it.
 */
public class LoginModel {
    private String proId;
    private String userType;

    public String getProId() {
        return proId;
    }

    public String getUserType() {
        return userType;
    }
}
