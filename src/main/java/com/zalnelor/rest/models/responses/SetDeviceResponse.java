/*
 * Holds a device record read from JSON. The owner is an Author, and the regId, name and devId
 * strings come from keys spelled exactly the same.
 */
package com.zalnelor.rest.models.responses;

import com.zalnelor.models.database.Author;
import com.google.gson.annotations.SerializedName;

public class SetDeviceResponse {
	
	/**
	 * The annotation names the same key as the field, so it leaves the mapping unchanged.
	 */
	@SerializedName("owner")
	private Author owner;
	
	private String regId;
	private String name;
	private String devId;
	
	public String getDevId() {
		return devId;
	}
	
	public String getName() {
		return name;
	}
	
	public Author getOwner() {
		return owner;
	}
	
	public String getRegId() {
		return regId;
	}
	
	public void setDevId(String devId) {
		this.devId = devId;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setOwner(Author owner) {
		this.owner = owner;
	}
	
	public void setRegId(String regId) {
		this.regId = regId;
	}
}
