/*
 * A Realm-persisted record of a user. Gson fills it from snake_case JSON keys via @SerializedName.
 * It holds the auth token, profile fields, flags for staff, superuser, active and push status, and
 * a local logged-in flag. The three-argument constructor builds the logged-in form, keeping
 * username, email and token. Every other field stays at its default until a setter or the JSON
 * fills it.
 */
package com.zalnelor.models.database;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class User extends RealmObject {

    @SerializedName("auth_token")
    private String authToken;
    private City city;
    @SerializedName("date_joined")
    private int dateJoined;
    private String email;
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("is_active")
    private boolean isActive;
    private boolean isLoggedIn;
    @SerializedName("is_staff")
    private boolean isStaff;
    @SerializedName("is_superuser")
    private boolean isSuperuser;
    @SerializedName("last_login")
    private int lastLogin;
    @SerializedName("last_name")
    private String lastName;
    @SerializedName("push_notifications")
    private boolean pushNotifications;
    private String sex;
    private String username;

    /**
     * Realm needs a public no-argument constructor to create managed instances.
     */
    public User() {
    }

    /**
     * Marks the user logged in at once. The remaining fields stay null, 0 or false, for example
     * city is null and isStaff is false.
     */
    public User(String username, String email, String token) {
        this.username = username;
        this.email = email;
        this.authToken = token;

        isLoggedIn = true;
    }

    public String getAuthToken() {
        return authToken;
    }

    public City getCity() {
        return city;
    }

    public int getDateJoined() {
        return dateJoined;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public int getLastLogin() {
        return lastLogin;
    }

    public String getLastName() {
        return lastName;
    }

    public String getSex() {
        return sex;
    }

    public String getUsername() {
        return username;
    }

    /**
     * The getters use the isX form, and the setters for the same flags are named setIsX.
     */
    public boolean isActive() {
        return isActive;
    }

    public boolean isLoggedIn() {
        return isLoggedIn;
    }

    public boolean isPushNotifications() {
        return pushNotifications;
    }

    public boolean isStaff() {
        return isStaff;
    }

    public boolean isSuperuser() {
        return isSuperuser;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public void setCity(City city) {
        this.city = city;
    }

    public void setDateJoined(int dateJoined) {
        this.dateJoined = dateJoined;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    public void setIsLoggedIn(boolean isLoggedIn) {
        this.isLoggedIn = isLoggedIn;
    }

    public void setIsStaff(boolean isStaff) {
        this.isStaff = isStaff;
    }

    public void setIsSuperuser(boolean isSuperuser) {
        this.isSuperuser = isSuperuser;
    }

    public void setLastLogin(int lastLogin) {
        this.lastLogin = lastLogin;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setPushNotifications(boolean pushNotifications) {
        this.pushNotifications = pushNotifications;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
