package com.elvatro.partner.model;

/**
 * One after-sale type offered for an order line. An i_enable of "0" means the type cannot be
 * chosen, and reason then says why.
 */
public class AfterSaleType {

    private String key;
    private String name;
    private String reason;
    private String i_enable;
    private String repair_type;

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getReason() {
        return reason;
    }

    public String getI_enable() {
        return i_enable;
    }

    public String getRepair_type() {
        return repair_type;
    }
}
