package com.fennotix.wonder_3.bean;

/** A picture the teacher attached when completing a reminder. */
public class CompleteImage extends ImageItem {

	public CompleteImage(String id, String originalPath, String thumbPath) {
		super(id, originalPath, thumbPath);
	}
}
