/*
 * Read-only username, email and auth token, the last mapped from the auth_token key; no setters or
 * constructor are declared.
 */
package com.zalnelor.rest.models.responses;

import com.google.gson.annotations.SerializedName;

/**
 * The answer to a registration, by password or by Facebook token.
 */
public class RegisterResponse {

    private String username;
    private String email;
    @SerializedName("auth_token")
    private String authToken;

    public String getAuthToken() {
        return authToken;
    }

    public String getEmail() {
        return email;
    }

    public String getUsername() {
        return username;
    }
}
