package com.elvatro.partner.model;

/**
 * A location fix handed from the location service to screens in a Message. lat and lng are the
 * coordinates as text ("0" or empty when there is no fix).
 */
public class MyLocation {

    private String lat;
    private String lng;
    private String address;
    private String province;

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
