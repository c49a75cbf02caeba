/*
 * Holds the figures for one refund as Strings with underscore names: two money values, a remark
 * and a time. The getters and setters only read and replace the fields.
 */
package com.elvatro.partner.model;

public class RefundDetail {
    /**
     * refund_money and refund_money_true are stored separately and are never compared or
     * reconciled here. Setting one leaves the other unchanged.
     */
    private String refund_money;
    private String refund_money_remark;
    private String refund_money_true;
    private String refund_time;

    public String getRefund_money() {
        return refund_money;
    }

    public void setRefund_money(String refund_money) {
        this.refund_money = refund_money;
    }

    public String getRefund_money_true() {
        return refund_money_true;
    }

    public void setRefund_money_true(String refund_money_true) {
        this.refund_money_true = refund_money_true;
    }

    public String getRefund_time() {
        return refund_time;
    }

    public void setRefund_time(String refund_time) {
        this.refund_time = refund_time;
    }

    public String getRefund_money_remark() {
        return refund_money_remark;
    }

    public void setRefund_money_remark(String refund_money_remark) {
        this.refund_money_remark = refund_money_remark;
    }
}
