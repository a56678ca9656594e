/*
 * Event tag with a name and a count; count has no setter, so tags made by the constructor, as
 * EventCreator makes them, keep count 0.
 */
package com.zalnelor.models.database;

public class Tag {

    /**
     * Without the leading '#'.
     */
    private String name;
    /**
     * How many events carry the tag, as the suggestions show it.
     */
    private int count;

    public Tag(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public String getName() {
        return name;
    }
}
