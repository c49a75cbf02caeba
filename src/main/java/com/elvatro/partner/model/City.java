/*
 * Describes one city location by ID, name and code, and offers its name as the display text for a
 * picker item.
 */
package com.elvatro.partner.model;

import com.contrarywind.interfaces.IPickerViewData;

public class City implements IPickerViewData {


    private String CityLocationsID;
    private String CityLocationName;
    private String CityLocationCode;

    public String getCityLocationsID() {
        return CityLocationsID;
    }

    public void setCityLocationsID(String CityLocationsID) {
        this.CityLocationsID = CityLocationsID;
    }

    public String getCityLocationCode() {
        return CityLocationCode;
    }

    public void setCityLocationCode(String CityLocationCode) {
        this.CityLocationCode = CityLocationCode;
    }

    public String getCityLocationName() {
        return CityLocationName;
    }

    public void setCityLocationName(String CityLocationName) {
        this.CityLocationName = CityLocationName;
    }

    /**
     * The picker text is CityLocationName alone; it is null until setCityLocationName is called,
     * and the ID and code never appear in it.
     */
    @Override
    public String getPickerViewText() {


        return CityLocationName;
    }
}
