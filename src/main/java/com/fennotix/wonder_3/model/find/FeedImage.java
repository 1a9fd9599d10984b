/*
 * Holds one post image's server id and its original and thumbnail paths, each readable under
 * several names. remark is the only field with a setter.
 */
package com.fennotix.wonder_3.model.find;

import java.io.Serializable;

/**
 * 动态中的一张图片：原图与缩略图路径
 */
public class FeedImage implements Serializable {
    private String id;
    private String originalPath;
    private String thumbPath;
    /**
     * Starts as an empty string, so getRemark returns null only after setRemark(null).
     */
    private String remark = "";

    public FeedImage(String id, String originalPath, String thumbPath) {
        this.id = id;
        this.originalPath = originalPath;
        this.thumbPath = thumbPath;
    }

    public String getServerId() {
        return id;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    /**
     * 缩略图路径
     */
    public String getImagePath() {
        return thumbPath;
    }

    /**
     * Another name for the thumbnail path, like getImagePath.
     */
    public String getPath() {
        return thumbPath;
    }

    /**
     * 原图路径
     */
    public String getImageUrl() {
        return originalPath;
    }

    /**
     * Another name for the original path, like getImageUrl.
     */
    public String getSourcePath() {
        return originalPath;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
