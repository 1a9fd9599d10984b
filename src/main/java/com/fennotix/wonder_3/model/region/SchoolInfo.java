package com.fennotix.wonder_3.model.region;

import java.io.Serializable;

/**
 * A kindergarten of a city's school list: id and name.
 */
public class SchoolInfo implements Serializable {
    private String id;
    private String name;

    public SchoolInfo(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
