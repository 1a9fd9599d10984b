/*
 * Serializable holder for one child-channel row: a uid, the parent channel id, and the child's id
 * and name. SubChannelDao fills it column by column through the setters, while the four-argument
 * constructor sets every field at once.
 */
package com.fennotix.wonder_3.activity.find.add.dao;

import java.io.Serializable;

/**
 * 子频道
 * <br>===============================
 */
public class SubChannelBean implements Serializable{
    private String uid;
    private String parentId;
    private String childId;
    private String childName;

    public SubChannelBean() {
    }

    /**
     * Arguments are stored in the order uid, parentId, childId, childName; swapping two string
     * arguments still compiles but puts values in the wrong fields.
     */
    public SubChannelBean(String uid, String parentId, String childId, String childName) {
        this.uid = uid;
        this.parentId = parentId;
        this.childId = childId;
        this.childName = childName;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getChildId() {
        return childId;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public String getChildName() {
        return childName;
    }

    public void setChildName(String childName) {
        this.childName = childName;
    }

}
