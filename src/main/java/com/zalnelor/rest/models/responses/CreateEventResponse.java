/*
 * Holds the event data returned after creation. Gson fills it from the JSON keys named in the
 * SerializedName annotations, and callers read it back through the getters. Each setter replaces
 * one field without checking or converting the value. CreateEventCallback posts this object to the
 * event bus on success.
 */
package com.zalnelor.rest.models.responses;

import com.zalnelor.models.database.Author;
import com.zalnelor.models.database.City;
import com.zalnelor.models.database.Image;
import com.zalnelor.models.database.Tag;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CreateEventResponse {

    /**
     * id is a primitive int here, so a missing id reads as 0.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;
    @SerializedName("content")
    private String content;
    /**
     * The datetime_add key is stored as a long named createdOn; a missing key leaves it at 0.
     */
    @SerializedName("datetime_add")
    private long createdOn;
    @SerializedName("author")
    private Author author;
    @SerializedName("point")
    private String point;
    @SerializedName("city")
    private City city;
    @SerializedName("voted")
    private int voted;
    @SerializedName("votes_plus")
    private int votesPlus;
    @SerializedName("votes_minus")
    private int votesMinus;
    /**
     * The list starts empty, so when the tags key is missing getTags returns an empty list rather
     * than null.
     */
    @SerializedName("tags")
    private List<Tag> tags = new ArrayList<>();
    /**
     * This field has no annotation, but Gson then uses the field name, so it still reads the
     * thumbnail key.
     */
    private String thumbnail;
    @SerializedName("images")
    private List<Image> images = new ArrayList<>();

    public Author getAuthor() {
        return author;
    }

    public City getCity() {
        return city;
    }

    public String getContent() {
        return content;
    }

    public long getCreatedOn() {
        return createdOn;
    }

    public int getId() {
        return id;
    }

    public List<Image> getImages() {
        return images;
    }

    public String getPoint() {
        return point;
    }

    public List<Tag> getTags() {
        return tags;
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

    /**
     * Returns the primitive votesPlus boxed as an Integer, so the value is never null; for
     * example, 5 comes back as Integer 5.
     */
    public Integer getVotesPlus() {
        return votesPlus;
    }

    public void setAuthor(Author author) {
        this.author = author;
    }

    public void setCity(City city) {
        this.city = city;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreatedOn(long createdOn) {
        this.createdOn = createdOn;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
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
}
