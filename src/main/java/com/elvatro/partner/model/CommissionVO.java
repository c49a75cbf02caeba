/*
 * Wraps a single commission amount to be settled, kept as a string and set and read through plain
 * accessors.
 */
package com.elvatro.partner.model;

public class CommissionVO {
    /**
     * 需结算佣金
     */
    private String needSettleCommission ;

    public String getNeedSettleCommission() {
        return needSettleCommission;
    }

    public void setNeedSettleCommission(String needSettleCommission) {
        this.needSettleCommission = needSettleCommission;
    }
}
