package com.fennotix.wonder_3.bean2;

import java.io.Serializable;

/**
 * Serializable, so it can be put in an Intent extra. date is stored but has no getter.
 */
public class Alert implements Serializable{
    private String id;
    private String date;

    public Alert() {
    }

    public Alert(String id, String date) {
        this.date = date;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /** The first constructor argument, which the callers give as the entry's title. */
    public String getTitle() {
        return id;
    }

}
