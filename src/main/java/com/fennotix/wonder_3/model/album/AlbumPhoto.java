/*
 * Holds one album photo's id and its original and thumbnail paths. Only the original path is
 * exposed, as the image URL.
 */
package com.fennotix.wonder_3.model.album;

import java.io.Serializable;

/**
 * 相册中的一张照片（园所详情的相册轮播）
 */
public class AlbumPhoto implements Serializable {
    private String id;
    private String originalPath;
    private String thumbPath;

    public AlbumPhoto(String id, String originalPath, String thumbPath) {
        this.id = id;
        this.originalPath = originalPath;
        this.thumbPath = thumbPath;
    }

    public String getImageUrl() {
        return originalPath;
    }
}
