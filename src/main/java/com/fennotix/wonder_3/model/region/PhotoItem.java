package com.fennotix.wonder_3.model.region;

import java.io.Serializable;

/**
 * One picture of the full-screen viewer (extra "img_list" of InfoDetailPhotoActivity). The chat
 * passes only an id and the picture's path; the other fields stay empty.
 */
public class PhotoItem implements Serializable {

	private String id;
	private String title;
	private String thumbUrl;
	private String imageUrl;
	private String remark;

	public PhotoItem(String id, String title, String thumbUrl, String imageUrl, String remark) {
		this.id = id;
		this.title = title;
		this.thumbUrl = thumbUrl;
		this.imageUrl = imageUrl;
		this.remark = remark;
	}

	public String getImageUrl() {
		return imageUrl;
	}
}
