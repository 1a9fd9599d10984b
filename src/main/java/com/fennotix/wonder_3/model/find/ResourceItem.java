/*
 * Holds one age-group category row as a mutable bean. The empty constructor plus setters lets a
 * row be filled field by field, and the four-argument constructor builds it in one step.
 */
package com.fennotix.wonder_3.model.find;

import java.io.Serializable;

/**
 * 年龄段分类（TitleDao 的一行）；expand 为 "T" 表示选中
 */
public class ResourceItem implements Serializable {
    private String id;
    private String title;
    private String sortId;
    private String expand;

    public ResourceItem() {
    }

    public ResourceItem(String id, String title, String sortId, String expand) {
        this.id = id;
        this.title = title;
        this.sortId = sortId;
        this.expand = expand;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getExpand() {
        return expand;
    }

    /**
     * Nothing is checked here: any string, including null, is stored as given, so callers must
     * pass the exact marker they test for.
     */
    public void setExpand(String expand) {
        this.expand = expand;
    }
}
