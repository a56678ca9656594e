/*
 * Read-only holder of the token that the body's auth_token key maps to.
 */
package com.zalnelor.rest.models.responses;

import com.google.gson.annotations.SerializedName;

public class LoginResponse {

    @SerializedName("auth_token")
    private String authToken;

    public String getAuthToken() {
        return authToken;
    }
}
