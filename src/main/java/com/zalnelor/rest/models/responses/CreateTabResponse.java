/*
 * Holds the tab returned after creation: its id, name, city, notifications flag and tag lists.
 * Gson fills the fields, and callers read them through the getters.
 */
package com.zalnelor.rest.models.responses;

import com.zalnelor.models.database.City;
import com.zalnelor.models.database.Tag;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CreateTabResponse {

    private int id;
    private String name;
    private City city;
    /**
     * This is a Boolean, not a boolean, so it is null when the key is missing. Unboxing
     * getNotifications() then throws NullPointerException.
     */
    private Boolean notifications;
    /**
     * Tags come back as Tag objects, whereas CreateTabRequest sends them as strings.
     */
    private List<Tag> tags = new ArrayList<>();
    /**
     * Read from the exclude_tags key; the list starts empty if that key is absent.
     */
    @SerializedName("exclude_tags")
    private List<Tag> excludeTags = new ArrayList<>();

    public City getCity() {
        return city;
    }

    public List<Tag> getExcludeTags() {
        return excludeTags;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Boolean getNotifications() {
        return notifications;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public void setCity(City city) {
        this.city = city;
    }

    public void setExcludeTags(List<Tag> excludeTags) {
        this.excludeTags = excludeTags;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNotifications(Boolean notifications) {
        this.notifications = notifications;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }
}
