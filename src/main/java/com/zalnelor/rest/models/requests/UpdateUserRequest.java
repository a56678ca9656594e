/*
 * Holds the user fields to send in an update. Each constructor fills a different subset (none,
 * username only, or email and city) and leaves the rest null.
 */
package com.zalnelor.rest.models.requests;

import com.zalnelor.models.database.City;
import com.google.gson.annotations.SerializedName;

public class UpdateUserRequest {

    private String email;
    private String username;
    private City city;
    /**
     * Sent as push_notifications. Because it is a primitive, it is false unless
     * setPushNotifications is called, whichever constructor was used.
     */
    @SerializedName("push_notifications")
    private boolean pushNotifications;

    public UpdateUserRequest() {
    }

    public UpdateUserRequest(String username) {
        this.username = username;
    }

    /**
     * Sets email and city together; username stays null.
     */
    public UpdateUserRequest(String email, City city) {
        this.email = email;
        this.city = city;
    }

    public City getCity() {
        return city;
    }

    public String getEmail() {
        return email;
    }

    public String getUsername() {
        return username;
    }

    public boolean isPushNotifications() {
        return pushNotifications;
    }

    public void setCity(City city) {
        this.city = city;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPushNotifications(boolean pushNotifications) {
        this.pushNotifications = pushNotifications;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
