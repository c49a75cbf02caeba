/*
 * Represents one province as a picker entry, carrying identifiers, a display name and its list of
 * Region children, and handing the name to the picker through getPickerViewText.
 */
package com.elvatro.partner.model;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class Provience implements IPickerViewData {

    private String ProvienceId;

    private String ProvienceCode;

    private String ProvienceName;

    private List<Region> regions;

    public String getProvienceId() {
        return ProvienceId;
    }

    public void setProvienceId(String provienceId) {
        ProvienceId = provienceId;
    }

    public String getProvienceCode() {
        return ProvienceCode;
    }

    public void setProvienceCode(String provienceCode) {
        ProvienceCode = provienceCode;
    }

    public String getProvienceName() {
        return ProvienceName;
    }

    public void setProvienceName(String provienceName) {
        ProvienceName = provienceName;
    }

    public List<Region> getRegions() {
        return regions;
    }

    /**
     * Keeps the list reference it is given, not a copy, so later changes to that list show through
     * getRegions; it stays null until set.
     */
    public void setRegions(List<Region> regions) {
        this.regions = regions;
    }

    /**
     * The picker label is ProvienceName as stored, so an unset name gives the picker a null label.
     */
    @Override
    public String getPickerViewText() {
        return this.ProvienceName;
    }
}
