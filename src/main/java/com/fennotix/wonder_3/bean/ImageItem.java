package com.fennotix.wonder_3.bean;

/**
 * A picture attached to a notice or a reminder: the server's id and its original and thumbnail paths.
 */
public class ImageItem {
	private String id;
	private String originalPath;
	private String thumbPath;

	public ImageItem(String id, String originalPath, String thumbPath) {
		this.id = id;
		this.originalPath = originalPath;
		this.thumbPath = thumbPath;
	}

	/** The original picture, or the thumbnail when the original is not given. */
	public String getImagePath() {
		return originalPath == null || originalPath.isEmpty() ? thumbPath : originalPath;
	}

	public String getImageUrl() {
		return getImagePath();
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ImageItem && id.equals(((ImageItem) o).id);
	}

	@Override
	public int hashCode() {
		return id.hashCode();
	}
}
