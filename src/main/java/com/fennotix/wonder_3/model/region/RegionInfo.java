package com.fennotix.wonder_3.model.region;

import java.io.Serializable;

/**
 * A child row of a RegionGroup (a class of a grade): id, name, type, level and an extra value.
 */
public class RegionInfo implements Serializable {
    private String id;
    private String name;
    private String type;
    private String level;
    private String extra;

    public RegionInfo() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
