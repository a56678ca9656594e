/*
 * Registration payload holding a username, an email, a password and a City; its fields are set
 * once by the constructor and have no accessors.
 */
package com.zalnelor.rest.models.requests;

import com.zalnelor.models.database.City;

public class RegisterRequest {

    private String username;
    private String email;
    private String password;
    private City city;

    /**
     * Password before email, in the order that UserApi.register takes them.
     */
    public RegisterRequest(String username, String password, String email, City city) {
        this.username = username;
        this.password = password;
        this.email = email;
        this.city = city;
    }
}
