/*
 * Serializable value object for one channel row, holding a parent channel's id, title and sort key
 * together with one child's id, title and sort key, all as strings; ChannelDao fills it from the
 * channel table and writes it back.
 */
package com.fennotix.wonder_3.activity.find.add.dao;

import java.io.Serializable;

/**
 * 频道
 * <br>===============================
 */
public class ChannelBean implements Serializable{
    private String channelId;
    private String title;
    private String sortId;
    private String childId;
    private String childTitle;
    private String childSortId;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSortId() {
        return sortId;
    }

    public void setSortId(String sortId) {
        this.sortId = sortId;
    }

    public String getChildId() {
        return childId;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public String getChildTitle() {
        return childTitle;
    }

    public void setChildTitle(String childTitle) {
        this.childTitle = childTitle;
    }

    public String getChildSortId() {
        return childSortId;
    }

    public void setChildSortId(String childSortId) {
        this.childSortId = childSortId;
    }

    /**
     * Returns title, the same value as getTitle.
     */
    public String getName() {
        return title;
    }

    /**
     * Returns channelId, the same value as getChannelId.
     */
    public String getParentId() {
        return channelId;
    }

    /**
     * Returns childTitle, the same value as getChildTitle.
     */
    public String getChildName() {
        return childTitle;
    }
}
