/*
 * Immutable holder of an author's username; Event parcels only this string, and EventCreator
 * rebuilds an Author from it.
 */
package com.zalnelor.models.database;

public class Author {

    private String username;

    public Author(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }
}
