/*
 * Holds a unit name and its smallest-unit name, both read only through getters.
 */
package com.elvatro.partner.model;

public class UnitName {
    private String minUnitName;
    private String unitName;

    public String getMinUnitName() {
        return minUnitName;
    }

    public String getUnitName() {
        return unitName;
    }
}
