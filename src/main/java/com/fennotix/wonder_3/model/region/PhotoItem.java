package com.fennotix.wonder_3.model.region;

/**
 * One picture of the full-screen viewer (extra "img_list" of InfoDetailPhotoActivity): the album's
 * bean.PhotoItem under the name the chat uses. The chat passes only an id and the picture's path.
 */
public class PhotoItem extends com.fennotix.wonder_3.bean.PhotoItem {

	public PhotoItem(String id, String title, String thumbUrl, String imageUrl, String remark) {
		super(id, "", imageUrl, thumbUrl, title, remark);
	}
}
