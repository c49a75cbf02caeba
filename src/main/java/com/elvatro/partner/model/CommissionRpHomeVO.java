/*
 * Groups commission figures with the text and type of settleable orders, each kept as an unparsed
 * string and set only through accessors; none is derived from another here.
 */
package com.elvatro.partner.model;

public class CommissionRpHomeVO {
    /**
     * 预估佣金
     */
    private String estimatedCommission;
    /**
     * 需结算佣金
     */
    private String needSettleCommission;

    /**
     * 可结算订单文案
     */
    private String settleOrderText;

    /**
     * Unlike its neighbours it has no doc comment; it is a free string with no fixed set of values
     * checked here, and setting it leaves settleOrderText unchanged.
     */
    private String settleOrderType;

    /**
     * 已转账佣金
     */
    private String transferredCommission;

    public String getEstimatedCommission() {
        return estimatedCommission;
    }

    public void setEstimatedCommission(String estimatedCommission) {
        this.estimatedCommission = estimatedCommission;
    }

    /**
     * The same field also exists on CommissionVO; the two classes share no type, so a value must
     * be copied between them by hand.
     */
    public String getNeedSettleCommission() {
        return needSettleCommission;
    }

    public void setNeedSettleCommission(String needSettleCommission) {
        this.needSettleCommission = needSettleCommission;
    }

    public String getSettleOrderText() {
        return settleOrderText;
    }

    public void setSettleOrderText(String settleOrderText) {
        this.settleOrderText = settleOrderText;
    }

    public String getSettleOrderType() {
        return settleOrderType;
    }

    public void setSettleOrderType(String settleOrderType) {
        this.settleOrderType = settleOrderType;
    }

    public String getTransferredCommission() {
        return transferredCommission;
    }

    public void setTransferredCommission(String transferredCommission) {
        this.transferredCommission = transferredCommission;
    }
}
