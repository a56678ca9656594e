/*
 * Mutable pair of a username and an auth token, built empty; both stay null until their setters
 * run, and only the token can be read back.
 */
package com.zalnelor.models.database;

/**
 * The session's username and token, kept apart from the stored User.
 */
public class UserSimple {

    private String username;
    private String authToken;

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
