/*
 * Realm row for a user's tab, holding an id, a position, a name, a city, the tag filters as one
 * string and a notifications flag, all set through setters.
 */
package com.zalnelor.models.database;

import io.realm.RealmObject;

/**
 * A stored tab. Its strings start empty, as a new Realm row's do, so a tab made from a city alone
 * has no tags rather than null ones.
 */
public class Tab extends RealmObject {

    private int id;
    /**
     * Queried by this name, so keep it.
     */
    private int position;
    private String name = "";
    private String city = "";
    /**
     * The filters as one string, e.g. "#music -rock ".
     */
    private String tags = "";
    /**
     * Stays false until setNotifications runs.
     */
    private boolean notifications;

    public String getCity() {
        return city;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTags() {
        return tags;
    }

    /**
     * The setters store null as given, which would replace the empty defaults.
     */
    public void setCity(String city) {
        this.city = city;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNotifications(boolean notifications) {
        this.notifications = notifications;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }
}
