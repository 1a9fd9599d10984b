/*
 * Serializable photo record with original, thumbnail and file paths, a selection flag, and a
 * free-form tag that starts empty and never null unless set so.
 */
package com.fennotix.wonder_3.publishtools.model;

import java.io.Serializable;

public class PhotoItem implements Serializable {
	/** 原图路径 */
	public String originalPath;
	/** 压缩图路径 */
	public String thumbPath;
	/** 文件路径 */
	public String path;
	/** 是否已选择 */
	public boolean checked = false;
	
	private String tag = "";
	
	public PhotoItem() {
	}
	
	public String getTag() {
		return this.tag;
	}
	
	public void setTag(String tag) {
		this.tag = tag;
	}
	
	@Override
	public String toString() {
		// Paths are inserted without quotes: originalPath /a.jpg and a null thumbPath give
		// {"original_path":/a.jpg,"thumb_path":null}.
		return "{\"original_path\":" + originalPath + ",\"thumb_path\":" + thumbPath + "}";
	}
}
