/*
 * comments is null until set, and setComments keeps the given list itself rather than a copy.
 */
package com.zalnelor.rest.models.responses;

import com.zalnelor.models.database.Comment;

import java.util.List;

/**
 * Wraps the list of an event's comments, so EventBus can deliver it by type.
 */
public class GetCommentsResponse {

    private List<Comment> comments;

    public List<Comment> getComments() {
        return comments;
    }

    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }
}
