package com.elvatro.partner.model;

/**
 * One commission rule: the SKU type and code it covers, its rate as text and an optional
 * description.
 */
public class CommissionRulesVO {

    private String skuType;
    private String skuCode;
    private String point;
    private String desc;

    public String getSkuType() {
        return skuType;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public String getPoint() {
        return point;
    }

    public String getDesc() {
        return desc;
    }
}
