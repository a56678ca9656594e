/*
 * Holds an event as returned by the server. Gson maps each snake_case key onto a field, with
 * datetime_add becoming createdOn. The tags and images lists start empty, and getTagsAsString
 * joins tag names into one hashtag string. Every other member is a plain accessor.
 */
package com.zalnelor.rest.models.responses;

import com.zalnelor.models.database.Author;
import com.zalnelor.models.database.City;
import com.zalnelor.models.database.Image;
import com.zalnelor.models.database.Tag;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class UpdateEventResponse {
	
	@SerializedName("id")
	private Integer id;
	
	@SerializedName("datetime_add")
	private long createdOn;
	
	/**
	 * Read from the voted key as a bare int, separate from the plus and minus counts.
	 */
	@SerializedName("voted")
	private int voted;
	
	@SerializedName("votes_minus")
	private int votesMinus;
	
	@SerializedName("votes_plus")
	private int votesPlus;
	
	@SerializedName("author")
	private Author author;
	
	@SerializedName("point")
	private String point;
	
	@SerializedName("title")
	private String title;
	
	@SerializedName("content")
	private String content;
	
	@SerializedName("city")
	private City city;
	
	/**
	 * Starts as an empty list so that getTagsAsString can loop without a null check. Calling
	 * setTags with null makes that loop throw.
	 */
	@SerializedName("tags")
	private List<Tag> tags = new ArrayList<>();
	
	@SerializedName("images")
	private List<Image> images = new ArrayList<>();
	
	/**
	 * Has no annotation, so it is read only from a key spelled thumbnail.
	 */
	private String thumbnail;
	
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
	
	/**
	 * Prefixes each tag name with '#' and adds no separator. For example, tags art and music give
	 * "#art#music", and no tags give an empty string. Each pass of the loop builds a new String.
	 */
	public String getTagsAsString() {
		String str = "";
		for (Tag tag : tags) {
			str = str + "#" + tag.getName();
		}
		return str;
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
	 * Returns an Integer autoboxed from the int field, unlike getVotesMinus, which returns an int.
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
