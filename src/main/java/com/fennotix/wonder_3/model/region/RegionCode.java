package com.fennotix.wonder_3.model.region;

/**
 * A code with its name: on the help pages, a picture's resource id and the text shown under it.
 */
public class RegionCode {
    private int code;
    private String name;

    public RegionCode(int code, String name) {
        this.code = code;
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
