package com.fennotix.wonder_3.model.region;

import java.io.Serializable;

/**
 * A picture handed to the full-screen viewer (extra "img_list"): its id, time, remark, image URL
 * and thumbnail. Serializable because it travels in an Intent.
 */
public class PhotoItem implements Serializable {
    private String id;
    private String createTime;
    private String remark;
    private String imageUrl;
    private String thumbUrl;

    public PhotoItem(String id, String createTime, String remark, String imageUrl, String thumbUrl) {
        this.id = id;
        this.createTime = createTime;
        this.remark = remark;
        this.imageUrl = imageUrl;
        this.thumbUrl = thumbUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
