package com.fennotix.wonder_3.bean;

import java.io.Serializable;

/**
 * A photo of a class album theme or a growth album (get_theme_photo_list), as kept in wonder_photo_tb.
 */
public class PhotoItem implements Serializable {
	private String serverId;
	private String createTime;
	private String originalPath;
	private String thumbPath;
	private String title;
	private String remark;

	public PhotoItem(String serverId, String createTime, String originalPath, String thumbPath, String title, String remark) {
		this.serverId = serverId;
		this.createTime = createTime;
		this.originalPath = originalPath;
		this.thumbPath = thumbPath;
		this.title = title;
		this.remark = remark;
	}

	public String getServerId() {
		return serverId;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getOriginalPath() {
		return originalPath;
	}

	public String getThumbPath() {
		return thumbPath;
	}

	public String getTitle() {
		return title;
	}

	public String getRemark() {
		return remark;
	}

	public String getContent() {
		return remark;
	}

	/** The picture of a list row: the thumbnail, else the original. */
	public String getImageUrl() {
		return thumbPath == null || thumbPath.isEmpty() ? originalPath : thumbPath;
	}

	/** The picture shown full screen: the original. */
	public String getUrl() {
		return originalPath;
	}

	public String getImagePath() {
		return originalPath;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof PhotoItem && serverId.equals(((PhotoItem) o).serverId);
	}

	@Override
	public int hashCode() {
		return serverId.hashCode();
	}
}
