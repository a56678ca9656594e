/*
 * Holds one event as parsed by Gson and turns it into the app's Event model through
 * convertToEvent. Keys are mapped by the SerializedName annotations, and comments_count is read
 * here in addition to the fields CreateEventResponse has. Getters and setters expose each field
 * without checks.
 */
package com.zalnelor.rest.models.responses;

import com.zalnelor.models.database.Author;
import com.zalnelor.models.database.City;
import com.zalnelor.models.database.Event;
import com.zalnelor.models.database.Image;
import com.zalnelor.models.database.Tag;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GetEventResponse {

    @SerializedName("id")
    private Integer id;
    @SerializedName("title")
    private String title;
    @SerializedName("content")
    private String content;
    /**
     * The datetime_add value is held as a long; a missing key leaves it at 0.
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
    @SerializedName("tags")
    private List<Tag> tags = new ArrayList<>();
    @SerializedName("thumbnail")
    private String thumbnail;
    @SerializedName("images")
    private List<Image> images = new ArrayList<>();
    /**
     * Read from comments_count and passed to Event as the twelfth constructor argument.
     */
    @SerializedName("comments_count")
    private int commentsCount;

    /**
     * Builds a new Event from the current field values on each call. The values are passed
     * positionally in the Event constructor's order, which is not the declaration order here:
     * createdOn goes eighth, after tags, and thumbnail goes last, after images. The tags and
     * images lists are handed over as references, and this method makes no copy. Adding a field
     * means updating this call in step with the Event constructor.
     */
    public Event convertToEvent() {
        Event event = new Event(id, author, city, title, content, point, tags, createdOn, votesPlus, votesMinus, voted, commentsCount, images, thumbnail);
        return event;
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
     * Boxes the primitive votesPlus, so the result is never null.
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

    public void setCommentsCount(int commentsCount) {
        this.commentsCount = commentsCount;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreatedOn(long createdOn) {
        this.createdOn = createdOn;
    }

    public void setId(Integer id) {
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
