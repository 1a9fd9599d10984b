/*
 * Holds one parenting-news resource as a value whose equality and hash depend on the id alone. Two
 * beans with the same id count as one in sets and maps, even if their title, picture or extra
 * differ.
 */
package com.fennotix.wonder_3.model.find;

import java.io.Serializable;

/**
 * 育儿资讯的一条资源
 */
public class FindResourceBean implements Serializable {
    private String id;
    private String title;
    private String imgUrl;
    private String extra;

    public FindResourceBean(String id, String title, String imgUrl, String extra) {
        this.id = id;
        this.title = title;
        this.imgUrl = imgUrl;
        this.extra = extra;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImagPath() {
        return imgUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FindResourceBean)) return false;
        FindResourceBean other = (FindResourceBean) o;
        // A null id equals only another null id, and title, imgUrl and extra are never compared.
        return id == null ? other.id == null : id.equals(other.id);
    }

    @Override
    public int hashCode() {
        // Zero for a null id, which agrees with equals treating two null ids as equal.
        return id == null ? 0 : id.hashCode();
    }
}
