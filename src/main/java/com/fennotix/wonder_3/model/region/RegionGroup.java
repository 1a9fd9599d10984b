/*
 * Holds one group and its child rows as a mutable bean, filled through setters after the
 * no-argument constructor. The children list starts empty rather than null, so it can be iterated
 * or appended to before any setChildren call.
 */
package com.fennotix.wonder_3.model.region;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A group with its children (a grade and its classes): code, name, type, level and the child rows.
 */
public class RegionGroup implements Serializable {
    private String code;
    private String name;
    private String type;
    private String level;
    private List<RegionInfo> children = new ArrayList<RegionInfo>();

    public RegionGroup() {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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

    /**
     * Returns the live list, not a copy: adding to or clearing it changes this group's children
     * directly.
     */
    public List<RegionInfo> getChildren() {
        return children;
    }

    public void setChildren(List<RegionInfo> children) {
        this.children = children;
    }
}
