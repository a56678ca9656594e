/*
 * Holds a list of Event objects read from the results key, together with next, previous, count and
 * ordering values and a separately set tabPosition.
 */
package com.zalnelor.rest.models.responses;

import com.zalnelor.models.database.Event;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GetEventsResponse {

    /**
     * next and previous are stored as raw strings; nothing in this class parses them.
     */
    private String next;
    private String previous;
    /**
     * count is boxed, so it is null when the key is missing.
     */
    private Integer count;
    private String ordering;
    @SerializedName("results")
    private List<Event> events = new ArrayList<>();
    /**
     * Stays 0 unless setTabPosition is called or the JSON carries a tabPosition key.
     */
    private int tabPosition;

    public Integer getCount() {
        return count;
    }

    public List<Event> getEvents() {
        return events;
    }

    public String getNext() {
        return next;
    }

    public String getOrdering() {
        return ordering;
    }

    public String getPrevious() {
        return previous;
    }

    public int getTabPosition() {
        return tabPosition;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setEvents(List<Event> events) {
        this.events = events;
    }

    public void setNext(String next) {
        this.next = next;
    }

    public void setOrdering(String ordering) {
        this.ordering = ordering;
    }

    public void setPrevious(String previous) {
        this.previous = previous;
    }

    public void setTabPosition(int tabPosition) {
        this.tabPosition = tabPosition;
    }
}
