/*
 * A notification as Gson fills it from JSON. It links an optional comment, an article (held as an
 * Event), a target user and the notify type, tab and message strings, plus read and sent flags.
 * Each @SerializedName maps a snake_case key onto a camelCase field. Instances come back through
 * the notification list call that UserApi declares.
 */
package com.zalnelor.models.database;

import com.google.gson.annotations.SerializedName;

public class Notification {

    private Comment comment;
    /**
     * Held as an Integer, while Comment keeps its datetime_add as a Long.
     */
    @SerializedName("datetime_add")
    private Integer datetimeAdd;
    /**
     * The JSON key is article, but the value is read into an Event.
     */
    @SerializedName("article")
    private Event event;
    private Integer id;
    @SerializedName("is_read")
    private Boolean isRead;
    @SerializedName("is_sent")
    private Boolean isSent;
    private String message;
    @SerializedName("notify_type")
    private String notifyType;
    @SerializedName("target_user")
    private Author targetUser;
    @SerializedName("user_tab")
    private String userTab;

    public Comment getComment() {
        return comment;
    }

    public Integer getDatetimeAdd() {
        return datetimeAdd;
    }

    public Event getEvent() {
        return event;
    }

    public Integer getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public String getNotifyType() {
        return notifyType;
    }

    public Author getTargetUser() {
        return targetUser;
    }

    public String getUserTab() {
        return userTab;
    }

    /**
     * Returns the wrapper as it is. Unboxing it into a boolean throws NullPointerException when
     * isRead was never set.
     */
    public Boolean isRead() {
        return isRead;
    }

    public Boolean isSent() {
        return isSent;
    }

    public void setComment(Comment comment) {
        this.comment = comment;
    }

    public void setDatetimeAdd(Integer datetimeAdd) {
        this.datetimeAdd = datetimeAdd;
    }

    public void setEvent(Event event) {
        this.event = event;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIsRead(Boolean isRead) {
        this.isRead = isRead;
    }

    public void setIsSent(Boolean isSent) {
        this.isSent = isSent;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNotifyType(String notifyType) {
        this.notifyType = notifyType;
    }

    public void setTargetUser(Author targetUser) {
        this.targetUser = targetUser;
    }

    public void setUserTab(String userTab) {
        this.userTab = userTab;
    }
}
