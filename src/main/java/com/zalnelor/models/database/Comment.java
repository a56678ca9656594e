/*
 * A plain bean for one comment: its author, text, creation time, id and a list of child entries
 * kept as strings. CommentApi uses it as the element type of the list it fetches.
 */
package com.zalnelor.models.database;

import java.util.ArrayList;
import java.util.List;

public class Comment {

    private Author author;
    /**
     * Starts as an empty list, so getChildren returns null only after setChildren(null). The
     * getter returns the list itself, so a caller's edits change this comment.
     */
    private List<String> children = new ArrayList<>();
    private String content;
    /**
     * Unlike its getter, the field keeps the underscore name, so a mapping by field name reads the
     * key datetime_add.
     */
    private Long datetime_add;
    private Long id;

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
