package com.fennotix.wonder_3.model.region;

import java.io.Serializable;

/**
 * A province or city row of get_city_list: id, name, call name and sort order.
 */
public class Province implements Serializable {
    private String id;
    private String name;
    private String callName;
    private String sortId;

    public Province(String id, String name, String callName, String sortId) {
        this.id = id;
        this.name = name;
        this.callName = callName;
        this.sortId = sortId;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
