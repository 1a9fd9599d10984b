package com.baidu.location;

/**
 * STAND-IN for the Baidu location SDK's result (no location device or Baidu service here; see i).
 * m() is the address ("…省X市Y区…"), n() the city ("X市"); both null when no place is set.
 */
public class BDLocation {

    private final String address;
    private final String city;

    BDLocation(String address, String city) {
        this.address = address;
        this.city = city;
    }

    public String m() {
        return address;
    }

    public String n() {
        return city;
    }
}
