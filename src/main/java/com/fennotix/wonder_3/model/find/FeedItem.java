/*
 * Represents one post in a feed. The constructor sets the server fields. Two local flags mark a
 * pending upload and folded long text. Many alias getters and setters read or write those same
 * fields. Identity is the id alone, so two items are equal when their ids match, whatever else
 * differs.
 */
package com.fennotix.wonder_3.model.find;

import java.io.Serializable;
import java.util.List;

/**
 * 旺豆圈/好友动态的一条说说
 */
public class FeedItem implements Serializable {
    private String id;
    private String createTime;
    private String createrId;
    private String createrName;
    private String createrAvatar;
    private String createrRole;
    private String remark;
    private String allowDel;
    private String isDiggGood;
    private String diggCount;
    private String commonCount;
    /**
     * Assigned from a raw List, so an element of the wrong type fails only when it is read as a
     * FeedImage.
     */
    private List<FeedImage> images;
    /**
     * 待上传（本地）的说说
     */
    private boolean local;
    /**
     * 长文收起
     */
    private boolean collapsed = true;

    /**
     * The images list is stored as given, not copied, so later changes to that list show here.
     */
    public FeedItem(String id, String createTime, String createrId, String createrName, String createrAvatar,
                    String createrRole, String remark, String allowDel, String isDiggGood, String diggCount,
                    String commonCount, List images) {
        this.id = id;
        this.createTime = createTime;
        this.createrId = createrId;
        this.createrName = createrName;
        this.createrAvatar = createrAvatar;
        this.createrRole = createrRole;
        this.remark = remark;
        this.allowDel = allowDel;
        this.isDiggGood = isDiggGood;
        this.diggCount = diggCount;
        this.commonCount = commonCount;
        this.images = images;
    }

    public String getId() {
        return id;
    }

    public String getFid() {
        return id;
    }

    public String getServerId() {
        return id;
    }

    /**
     * Changes the id that equals and hashCode use. An item held in a hash set or map must be taken
     * out before this call and put back after it.
     */
    public void setServerId(String serverId) {
        this.id = serverId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPublishTime() {
        return createTime;
    }

    /**
     * The sort key is the createTime string itself, so ordering by it is text order.
     */
    public String getSortKey() {
        return createTime;
    }

    public String getTime() {
        return createTime;
    }

    public String getDate() {
        return createTime;
    }

    public String getCreaterId() {
        return createrId;
    }

    public String getCreaterName() {
        return createrName;
    }

    public String getUserName() {
        return createrName;
    }

    public String getTitle() {
        return createrName;
    }

    public String getCreaterAvatar() {
        return createrAvatar;
    }

    public String getAvatar() {
        return createrAvatar;
    }

    public String getAvatarUrl() {
        return createrAvatar;
    }

    public String getCreaterRole() {
        return createrRole;
    }

    public String getRemark() {
        return remark;
    }

    public String getContent() {
        return remark;
    }

    public String getAllowDel() {
        return allowDel;
    }

    public String getIsMine() {
        return allowDel;
    }

    public String getLikedFlag() {
        return allowDel;
    }

    public String getIsDiggGood() {
        return isDiggGood;
    }

    public String getIsLiked() {
        return isDiggGood;
    }

    public String getLiked() {
        return isDiggGood;
    }

    public String getPraised() {
        return isDiggGood;
    }

    public String getFavoriteFlag() {
        return isDiggGood;
    }

    /**
     * setLiked and setPraised write the same field, so either one changes what all five isDiggGood
     * getters return.
     */
    public void setLiked(String liked) {
        this.isDiggGood = liked;
    }

    public void setPraised(String praised) {
        this.isDiggGood = praised;
    }

    public String getDiggCount() {
        return diggCount;
    }

    public String getLikeCount() {
        return diggCount;
    }

    public String getPraiseCount() {
        return diggCount;
    }

    /**
     * Like setPraiseCount, this replaces diggCount, which getDiggCount, getLikeCount and
     * getPraiseCount all read.
     */
    public void setLikeCount(String count) {
        this.diggCount = count;
    }

    public void setPraiseCount(String count) {
        this.diggCount = count;
    }

    public String getCommonCount() {
        return commonCount;
    }

    public String getCommentCount() {
        return commonCount;
    }

    public List<FeedImage> getImages() {
        return images;
    }

    public List<FeedImage> getPhotos() {
        return images;
    }

    /**
     * Busy, pending, disabled and local are one flag, so setBusy(false) also makes isPending and
     * isDisabled false.
     */
    public boolean isBusy() {
        return local;
    }

    public void setBusy(boolean busy) {
        this.local = busy;
    }

    public boolean isPending() {
        return local;
    }

    public void setPending(boolean pending) {
        this.local = pending;
    }

    public boolean isDisabled() {
        return local;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    /**
     * True from construction, so long text starts folded. isFolded and setFolded use the same
     * field.
     */
    public boolean isCollapsed() {
        return collapsed;
    }

    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
    }

    public boolean isFolded() {
        return collapsed;
    }

    public void setFolded(boolean folded) {
        this.collapsed = folded;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FeedItem)) return false;
        FeedItem other = (FeedItem) o;
        // Any two items whose id is null are equal to each other.
        return id == null ? other.id == null : id.equals(other.id);
    }

    @Override
    public int hashCode() {
        // Matches equals: equal ids give equal hashes, and a null id hashes to 0.
        return id == null ? 0 : id.hashCode();
    }
}
