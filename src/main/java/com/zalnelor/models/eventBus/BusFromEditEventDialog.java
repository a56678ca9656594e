/*
 * Carries a title, content and City together as one object. The constructor sets all three, and
 * setters can replace them.
 */
package com.zalnelor.models.eventBus;

import com.zalnelor.models.database.City;

public class BusFromEditEventDialog {

    private String title;
    private String content;
    private City city;

    /**
     * No validation: null or empty strings and a null city are stored unchanged.
     */
    public BusFromEditEventDialog(String title, String content, City city) {
        this.title = title;
        this.content = content;
        this.city = city;
    }

    public City getCity() {
        return city;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public void setCity(City city) {
        this.city = city;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
