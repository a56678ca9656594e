/*
 * Holds Notification objects read from the results key, together with next, previous, count and
 * ordering, and a tabPosition that the caller can set.
 */
package com.zalnelor.rest.models.responses;

import com.zalnelor.models.database.Notification;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GetNotificationsResponse {

    private String next;
    private String previous;
    /**
     * This is an Integer rather than an int, so an absent count is null and unboxing it throws.
     */
    private Integer count;
    private String ordering;
    /**
     * Mapped from results. The list starts empty, so a missing key gives an empty list rather than
     * null.
     */
    @SerializedName("results")
    private List<Notification> notifications = new ArrayList<>();
    /**
     * A primitive with no SerializedName; it stays 0 until setTabPosition runs, unless the JSON
     * has a tabPosition key.
     */
    private int tabPosition;

    public Integer getCount() {
        return count;
    }

    public String getNext() {
        return next;
    }

    public List<Notification> getNotifications() {
        return notifications;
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

    public void setNext(String next) {
        this.next = next;
    }

    public void setNotifications(List<Notification> notifications) {
        this.notifications = notifications;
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
