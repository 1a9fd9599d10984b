package com.fennotix.wonder_3.model.region;

import java.io.Serializable;

/**
 * A parent of the child: id, name, avatar and relation to the child.
 */
public class ParentInfo implements Serializable {
    private String id;
    private String name;
    private String avatar;
    private String relation;

    public ParentInfo(String id, String name, String avatar, String relation) {
        this.id = id;
        this.name = name;
        this.avatar = avatar;
        this.relation = relation;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
