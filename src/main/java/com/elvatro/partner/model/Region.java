/*
 * Represents a region with an id, a code, a name and a list of cities. Through the IPickerViewData
 * interface it gives the region name as the text a picker shows for that entry.
 */
package com.elvatro.partner.model;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class Region implements IPickerViewData {
    private String RegionId;
    public String getRegionId() {
        return RegionId;
    }
    public void setRegionId(String id) {
        this.RegionId = id;
    }
    private String RegionCode;

    public String getRegionCode() {
        return RegionCode;
    }

    public void setRegionCode(String code) {
        this.RegionCode = code;
    }

    private String RegionName;

    public String getRegionName() {
        return RegionName;
    }

    public void setRegionName(String name) {
        this.RegionName = name;
    }

    /**
     * The city element type is written out in full from the library's bean package. The list
     * reference is stored and returned as it is, without copying.
     */
    private List<com.smarttop.library.bean.City> city;

    public List<com.smarttop.library.bean.City> getCity() {
        return city;
    }

    public void setCity(List<com.smarttop.library.bean.City> city) {
        this.city = city;
    }

    /**
     * Returns only the name, so a region whose name was never set gives null to the picker.
     */
    @Override
    public String getPickerViewText() {
        return this.RegionName;
    }
}
