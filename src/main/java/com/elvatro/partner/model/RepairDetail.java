/*
 * Holds four repair money values as Strings, each with a plain getter and setter: a total, a
 * service amount, a paid amount and repair_money.
 */
package com.elvatro.partner.model;

public class RepairDetail {
    /**
     * The total is stored as given. Nothing here checks it against the service, paid or
     * repair_money values, so callers must keep them consistent or recompute.
     */
    private String repair_total_money;
    private String repair_service_money;
    private String repair_paid_money;
    private String repair_money;

    public String getRepair_total_money() {
        return repair_total_money;
    }

    public void setRepair_total_money(String repair_total_money) {
        this.repair_total_money = repair_total_money;
    }

    public String getRepair_service_money() {
        return repair_service_money;
    }

    public void setRepair_service_money(String repair_service_money) {
        this.repair_service_money = repair_service_money;
    }

    public String getRepair_money() {
        return repair_money;
    }

    public void setRepair_money(String repair_money) {
        this.repair_money = repair_money;
    }

    public String getRepair_paid_money() {
        return repair_paid_money;
    }

    public void setRepair_paid_money(String repair_paid_money) {
        this.repair_paid_money = repair_paid_money;
    }
}
