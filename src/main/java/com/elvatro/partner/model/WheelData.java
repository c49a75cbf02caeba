/*
 * Records the chosen province, city, town and region, each as a code plus a display name. The
 * class has only setters, so it is filled field by field and nothing is read back through it.
 */
package com.elvatro.partner.model;

import java.io.Serializable;

/**
 * The area picked on the location wheel. Serializable: MyTool.save keeps it.
 */
public class WheelData implements Serializable {
    private String cityLocationCode;
    private String cityLocationName;
    /**
     * The province fields keep the spelling provience, and so do their setters; renaming a field
     * changes the Java serialized form, so saved copies would no longer read back the old value.
     */
    private String provienceCode;
    private String provienceName;
    private String regionCode;
    private String regionName;
    private String townLocationCode;
    private String townLocationName;

    public void setCityLocationCode(String cityLocationCode) {
        this.cityLocationCode = cityLocationCode;
    }

    public void setCityLocationName(String cityLocationName) {
        this.cityLocationName = cityLocationName;
    }

    public void setProvienceCode(String provienceCode) {
        this.provienceCode = provienceCode;
    }

    public void setProvienceName(String provienceName) {
        this.provienceName = provienceName;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public void setTownLocationCode(String townLocationCode) {
        this.townLocationCode = townLocationCode;
    }

    public void setTownLocationName(String townLocationName) {
        this.townLocationName = townLocationName;
    }
}
