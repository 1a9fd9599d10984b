package com.fennotix.wonder_3.widget;

/**
 * A row of the contact and class lists: the name, the user (or class) id, the avatar url and the
 * section letter (the first letter of the name's pinyin, or "#").
 */
public class ContactItem {
    private String name;
    private String userId;
    private String headUrl;
    private String sortLetters;
    private boolean showDivider = true;

    public ContactItem() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAvatarUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getSortKey() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    /**
     * The row's text under its section header: the name.
     */
    public String getSubtitle() {
        return name;
    }

    public boolean hasDivider() {
        return showDivider;
    }

    public boolean isShowDivider() {
        return showDivider;
    }
}
