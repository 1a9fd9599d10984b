package com.fennotix.wonder_3.search2;

/**
 * 绘本商城的一个频道（wd_get_category 的一项，channel_tb 的一行）。
 * id is the server id of the channel; name is the tab title; callName is sent back as the category
 * of wd_get_bookstore. Two channels are the same channel when their ids are equal.
 */
public class ChannelInfo {
    private String id;
    private String name;
    private String callName;
    private String sortId;

    public ChannelInfo(String id, String name, String callName, String sortId) {
        this.id = id;
        this.name = name;
        this.callName = callName;
        this.sortId = sortId;
    }

    public String getId() {
        return id;
    }

    public String getServerId() {
        return id;
    }

    public String getChannelId() {
        return id;
    }

    public String getChannelName() {
        return name;
    }

    public String getTitle() {
        return name;
    }

    public String getCallName() {
        return callName;
    }

    public String getSortId() {
        return sortId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ChannelInfo)) return false;
        ChannelInfo other = (ChannelInfo) o;
        return id == null ? other.id == null : id.equals(other.id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
