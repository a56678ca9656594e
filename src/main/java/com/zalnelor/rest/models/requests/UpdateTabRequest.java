/*
 * Carries a tab's name, city, notifications flag and included and excluded tag lists for an
 * update. The constructor sets all five together, and setters can change any one of them
 * afterwards.
 */
package com.zalnelor.rest.models.requests;

import com.zalnelor.models.database.City;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class UpdateTabRequest {

    private String name;
    private City city;
    /**
     * This is a primitive, so it always holds true or false and cannot signal an unset value.
     */
    private boolean notifications;
    /**
     * Like excludeTags below, this empty list is overwritten by the constructor, so a null
     * argument stays null.
     */
    private List<String> tags = new ArrayList<>();
    /**
     * Gson serializes this field as exclude_tags; the other fields use their field names
     * unchanged.
     */
    @SerializedName("exclude_tags")
    private List<String> excludeTags = new ArrayList<>();

    public UpdateTabRequest(String name, City city, boolean notifications, List<String> tags, List<String> excludeTags) {
        this.name = name;
        this.city = city;
        this.notifications = notifications;
        this.tags = tags;
        this.excludeTags = excludeTags;
    }

    public City getCity() {
        return city;
    }

    public List<String> getExcludeTags() {
        return excludeTags;
    }

    public String getName() {
        return name;
    }

    public List<String> getTags() {
        return tags;
    }

    public boolean isNotifications() {
        return notifications;
    }

    public void setCity(City city) {
        this.city = city;
    }

    public void setExcludeTags(List<String> excludeTags) {
        this.excludeTags = excludeTags;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNotifications(boolean notifications) {
        this.notifications = notifications;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }
}
