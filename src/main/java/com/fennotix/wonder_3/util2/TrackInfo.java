/*
 * A serializable record of track metadata plus a remark and a register type, all held as strings
 * except the enabled flag. Each accessor stores or returns the field as given, with no parsing or
 * null check.
 */
package com.fennotix.wonder_3.util2;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape, and changing the
 * fields can stop older serialized instances from being read.
 */
public class TrackInfo implements Serializable {

	/**
	 * Starts false and changes only through setEnabled.
	 */
	private boolean enabled = false;

	private String title;
	private String artist;
	private String album;
	private String genre;
	private String year;
	/**
	 * Duration, size, bitrate and year are kept as text, so any units or number parsing are left
	 * to the code that reads them.
	 */
	private String duration;
	private String bitrate;
	private String format;
	private String path;
	private String size;
	private String hash;
	private String cover;
	private String lyrics;
	private String url;

	private String remark;

	/**
	 * How the user registers ("3": through a third-party account).
	 */
	private String registerType;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public String getTitle() {
		return this.title;
	}

	public void setArtist(String artist) {
		this.artist = artist;
	}

	public String getArtist() {
		return this.artist;
	}

	public void setAlbum(String album) {
		this.album = album;
	}

	public String getAlbum() {
		return this.album;
	}

	public void setGenre(String genre) {
		this.genre = genre;
	}

	public String getGenre() {
		return this.genre;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getYear() {
		return this.year;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getDuration() {
		return this.duration;
	}

	public void setBitrate(String bitrate) {
		this.bitrate = bitrate;
	}

	public String getBitrate() {
		return this.bitrate;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public String getFormat() {
		return this.format;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getPath() {
		return this.path;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getSize() {
		return this.size;
	}

	public void setHash(String hash) {
		this.hash = hash;
	}

	public String getHash() {
		return this.hash;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getCover() {
		return this.cover;
	}

	public void setLyrics(String lyrics) {
		this.lyrics = lyrics;
	}

	public String getLyrics() {
		return this.lyrics;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return this.url;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getRemark() {
		return remark;
	}

	public void setRegisterType(String registerType) {
		this.registerType = registerType;
	}
}
