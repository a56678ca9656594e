/*
 * Registered as Event.CREATOR; the nested objects come back as new Author, City, Tag and Image
 * instances built from the plain values that were written.
 */
package com.zalnelor.models.database;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads an Event back in the order Event.writeToParcel wrote it.
 */
class EventCreator implements Parcelable.Creator<Event> {

    @Override
    public Event createFromParcel(Parcel in) {
        Integer id = (Integer) in.readValue(Integer.class.getClassLoader());
        Author author = new Author(in.readString());
        // Java evaluates arguments left to right, so readInt and then the two readString calls
        // match the id, name, representative name write order.
        City city = new City(in.readInt(), in.readString(), in.readString());
        String title = in.readString();
        String content = in.readString();
        String point = in.readString();
        List<Tag> tags = new ArrayList<>();
        // Tags are rebuilt from their names alone, so each one has count 0.
        for (String name : in.createStringArrayList()) {
            tags.add(new Tag(name));
        }
        long createdOn = in.readLong();
        int votesPlus = in.readInt();
        int votesMinus = in.readInt();
        int voted = in.readInt();
        int commentsCount = in.readInt();
        List<Image> images = new ArrayList<>();
        for (String url : in.createStringArrayList()) {
            images.add(new Image(url));
        }
        String thumbnail = in.readString();
        return new Event(id, author, city, title, content, point, tags, createdOn, votesPlus, votesMinus, voted, commentsCount, images, thumbnail);
    }

    @Override
    public Event[] newArray(int size) {
        return new Event[size];
    }
}
