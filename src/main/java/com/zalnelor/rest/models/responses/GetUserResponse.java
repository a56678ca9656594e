/*
 * Holds one user record as Gson reads it from JSON. SerializedName maps snake_case keys such as
 * first_name and is_staff onto camelCase fields, and fields without the annotation take keys of
 * the same name, such as email and city. Every field has only a plain getter and setter; nothing
 * is computed or validated here.
 */
package com.zalnelor.rest.models.responses;

import com.zalnelor.models.database.City;
import com.google.gson.annotations.SerializedName;

public class GetUserResponse {
	
	@SerializedName("first_name")
	private String firstName;
	
	@SerializedName("last_name")
	private String lastName;
	
	@SerializedName("is_superuser")
	private boolean isSuperuser;
	
	@SerializedName("is_staff")
	private boolean isStaff;
	
	@SerializedName("is_active")
	private boolean isActive;
	
	/**
	 * Read as a plain int, so any number the server sends for date_joined must fit in 32 bits.
	 */
	@SerializedName("date_joined")
	private int dateJoined;
	
	@SerializedName("last_login")
	private int lastLogin;
	
	@SerializedName("push_notifications")
	private boolean pushNotifications;
	
	/**
	 * Boxed Boolean, unlike the other flags: a response without this key leaves it null, while
	 * missing primitive flags default to false.
	 */
	@SerializedName("allow_username_change")
	private Boolean allowUsernameChange;
	
	private String email;
	private int id;
	private String username;
	/**
	 * Read as a nested City object from the city key.
	 */
	private City city;
	private String sex;
	
	/**
	 * May return null when the key was absent, so unboxing the result straight into a boolean
	 * would throw a NullPointerException.
	 */
	public Boolean getAllowUsernameChange() {
		return allowUsernameChange;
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
	
	public int getId() {
		return id;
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
	
	public boolean isActive() {
		return isActive;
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
	
	public void setAllowUsernameChange(Boolean allowUsernameChange) {
		this.allowUsernameChange = allowUsernameChange;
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
	
	public void setId(int id) {
		this.id = id;
	}
	
	/**
	 * The setter is named setIsActive while its getter is isActive, so tools that pair accessors
	 * by name will not match them.
	 */
	public void setIsActive(boolean isActive) {
		this.isActive = isActive;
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
