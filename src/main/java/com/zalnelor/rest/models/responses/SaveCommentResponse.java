/*
 * Holds a saved comment as read from JSON: its id, text, author, add time, and a list of child
 * entries as strings.
 */
package com.zalnelor.rest.models.responses;

import com.zalnelor.models.database.Author;

import java.util.ArrayList;
import java.util.List;

public class SaveCommentResponse {
	
	/**
	 * Starts as an empty list, so a newly built object returns an empty list rather than null.
	 * setChildren can still replace it with null.
	 */
	private List<String> children = new ArrayList<>();
	private Author author;
	private String content;
	/**
	 * The field name matches the datetime_add key directly, while its accessors use the camelCase
	 * name DatetimeAdd.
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
