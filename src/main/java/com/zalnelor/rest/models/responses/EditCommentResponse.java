/*
 * Holds a comment's id, content, timestamp and author, plus a list of child entries kept as
 * strings.
 */
package com.zalnelor.rest.models.responses;

import com.zalnelor.models.database.Author;

import java.util.ArrayList;
import java.util.List;

public class EditCommentResponse {

    /**
     * id and datetime_add are boxed Longs, so either one is null when its key is missing.
     */
    private Long id;
    private List<String> children = new ArrayList<>();
    private String content;
    /**
     * The field is named after the JSON key, so Gson maps it without an annotation. The getter and
     * setter use the name DatetimeAdd.
     */
    private Long datetime_add;
    private Author author;

    public Author getAuthor() {
        return author;
    }

    public List<String> getChildren() {
        return children;
    }

    public String getContent() {
        return content;
    }

    public Long getDatetimeAdd() {
        return datetime_add;
    }

    public Long getId() {
        return id;
    }

    public void setAuthor(Author author) {
        this.author = author;
    }

    public void setChildren(List<String> children) {
        this.children = children;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDatetimeAdd(Long datetime_add) {
        this.datetime_add = datetime_add;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
