/*
 * Holds one track's server fields as plain values, with one getter and one setter per field and no
 * checks or conversions. Nothing here links id, categoryId and the name and url strings; they stay
 * consistent only if whoever fills the object sets them from the same track.
 */
package com.example.item;

/**
 * One track of a category, as the audio server lists it.
 */
public class ItemCategory {

	/**
	 * Any int is accepted, and an unset id stays 0, so 0 cannot tell a missing id from a real one.
	 */
	private int id;
	private int categoryId;
	/**
	 * Duration and image stay as the strings received, and each unset string is null until its
	 * setter is called.
	 */
	private String categoryName, mp3Name, mp3Url, shareUrl, description, duration, image;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getMp3Name() {
		return mp3Name;
	}

	public void setMp3Name(String mp3Name) {
		this.mp3Name = mp3Name;
	}

	public String getMp3Url() {
		return mp3Url;
	}

	public void setMp3Url(String mp3Url) {
		this.mp3Url = mp3Url;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}
}
