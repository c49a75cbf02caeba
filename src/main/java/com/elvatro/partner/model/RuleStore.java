/*
 * Holds one store's id, name, consignee, phone, address, nature, enabled flag and distance, all as
 * text with getters only.
 */
package com.elvatro.partner.model;

public class RuleStore {
    private String address;
    private String consignee;
    /**
     * distance and enabled are text too, so sorting by distance or testing enabled needs parsing
     * first. A missing value reads as null, not 0 or false.
     */
    private String distance;
    private String enabled;
    private String nature;
    private String phone;
    private String storeId;
    private String storeName;

    public String getAddress() {
        return address;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getDistance() {
        return distance;
    }

    public String getEnabled() {
        return enabled;
    }

    public String getNature() {
        return nature;
    }

    public String getPhone() {
        return phone;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }
}
