/*
 * An event as read from JSON, where Gson maps snake_case keys through @SerializedName; it carries
 * the author, city, tags, votes and images. It crosses intents as a Parcel: writeToParcel flattens
 * nested objects into plain values, and EventCreator reads them back in the same order into the
 * full constructor. Only names survive for tags and only URLs for images, so any other data on
 * those objects is lost on the trip.
 */
package com.zalnelor.models.database;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Parcelable, to travel in intents; see EventCreator for the way back.
 */
public class Event implements Parcelable {

    public static final Parcelable.Creator<Event> CREATOR = new EventCreator();

    /**
     * An Integer, so it can be null; writeValue and readValue carry that null across the parcel.
     */
    private Integer id;
    private Author author;
    private City city;
    private String title;
    private String content;
    private String point;
    /**
     * Starts empty so that getTagsAsListString works on a default-built event; the constructor and
     * setTags store whatever list they are given.
     */
    private List<Tag> tags = new ArrayList<>();
    @SerializedName("datetime_add")
    private long createdOn;
    @SerializedName("votes_plus")
    private int votesPlus;
    @SerializedName("votes_minus")
    private int votesMinus;
    private int voted;
    @SerializedName("comments_count")
    private int commentsCount;
    private List<Image> images = new ArrayList<>();
    private String thumbnail;

    public Event() {
    }

    /**
     * The lists are stored as passed, not copied, so later changes made by the caller show here.
     */
    public Event(Integer id, Author author, City city, String title, String content, String point, List<Tag> tags, long createdOn, int votesPlus, int votesMinus, int voted, int commentsCount, List<Image> images, String thumbnail) {
        this.id = id;
        this.author = author;
        this.city = city;
        this.title = title;
        this.content = content;
        this.point = point;
        this.tags = tags;
        this.createdOn = createdOn;
        this.votesPlus = votesPlus;
        this.votesMinus = votesMinus;
        this.voted = voted;
        this.commentsCount = commentsCount;
        this.images = images;
        this.thumbnail = thumbnail;
    }

    /**
     * The tag names, without '#'.
     */
    public List<String> getTagsAsListString() {
        List<String> names = new ArrayList<>();
        for (Tag tag : tags) {
            names.add(tag.getName());
        }
        return names;
    }

    public Author getAuthor() {
        return author;
    }

    public City getCity() {
        return city;
    }

    public int getCommentsCount() {
        return commentsCount;
    }

    public String getContent() {
        return content;
    }

    public long getCreatedOn() {
        return createdOn;
    }

    public Integer getId() {
        return id;
    }

    public List<Image> getImages() {
        return images;
    }

    public String getPoint() {
        return point;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public int getVoted() {
        return voted;
    }

    public int getVotesMinus() {
        return votesMinus;
    }

    public int getVotesPlus() {
        return votesPlus;
    }

    public void setCity(City city) {
        this.city = city;
    }

    public void setCommentsCount(int commentsCount) {
        this.commentsCount = commentsCount;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVoted(int voted) {
        this.voted = voted;
    }

    public void setVotesMinus(int votesMinus) {
        this.votesMinus = votesMinus;
    }

    public void setVotesPlus(int votesPlus) {
        this.votesPlus = votesPlus;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Author, city, tags and images go as their plain values, in the order EventCreator reads
     * them back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        // author and city are dereferenced here, so writing throws if either is null.
        dest.writeString(author.getUsername());
        // Written as id, name, then representative name, which is the argument order of City's
        // three-argument constructor.
        dest.writeInt(city.getId());
        dest.writeString(city.getName());
        dest.writeString(city.getRepresentativeName());
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(point);
        // Only the names are written, so a tag with count 5 comes back with count 0.
        dest.writeStringList(getTagsAsListString());
        dest.writeLong(createdOn);
        dest.writeInt(votesPlus);
        dest.writeInt(votesMinus);
        dest.writeInt(voted);
        dest.writeInt(commentsCount);
        // Each image is reduced to its getImage() string.
        List<String> urls = new ArrayList<>();
        for (Image image : images) {
            urls.add(image.getImage());
        }
        dest.writeStringList(urls);
        dest.writeString(thumbnail);
    }
}
