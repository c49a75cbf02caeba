package com.elvatro.partner.model;

/**
 * A store that a brand rule can be applied to. nature is the store type code ("1" to "4").
 * distance is in kilometres, as text. checked is local selection state only.
 */
public class ByRuleStoreModel {

    private String storeId;
    private String storeName;
    private String saleUserName;
    private String phone;
    private String address;
    private String distance;
    private String nature;
    private boolean checked;

    public String getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getSaleUserName() {
        return saleUserName;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getDistance() {
        return distance;
    }

    public String getNature() {
        return nature;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
