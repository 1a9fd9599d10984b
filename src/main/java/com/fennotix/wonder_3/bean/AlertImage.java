package com.fennotix.wonder_3.bean;

/** A picture the parent attached to a reminder. */
public class AlertImage extends ImageItem {

	public AlertImage(String id, String originalPath, String thumbPath) {
		super(id, originalPath, thumbPath);
	}
}
