/*
 * Holds the title, content, point, tags and city sent to create an event. It is built either from
 * separate values or copied field by field from an existing Event.
 */
package com.zalnelor.rest.models.requests;

import com.zalnelor.models.database.City;
import com.zalnelor.models.database.Event;

import java.util.ArrayList;
import java.util.List;

public class CreateEventRequest {

    private String title;
    private String content;
    private String point;
    /**
     * The empty list is only an initial value. Both constructors overwrite it with their argument,
     * so a null argument leaves tags null.
     */
    private List<String> tags = new ArrayList<>();
    private City city;

    public CreateEventRequest(String title, String content, String point, List<String> tags, City city) {
        this.title = title;
        this.content = content;
        this.point = point;
        this.tags = tags;
        this.city = city;
    }

    /**
     * Reads each value once through the Event's getters; the setters here do not touch the Event.
     */
    public CreateEventRequest(Event event){
        this.title = event.getTitle();
        this.content = event.getContent();
        this.point = event.getPoint();
        // Tags come from getTagsAsListString, which matches the List<String> field.
        this.tags = event.getTagsAsListString();
        this.city = event.getCity();
    }

    public City getCity() {
        return city;
    }

    public String getContent() {
        return content;
    }

    public String getPoint() {
        return point;
    }

    public List<String> getTags() {
        return tags;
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

    public void setPoint(String point) {
        this.point = point;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
