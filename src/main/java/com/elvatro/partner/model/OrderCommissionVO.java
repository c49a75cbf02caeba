/*
 * Holds one order's commission, amount, number and type, plus a list of per-SKU commission lines.
 * Every field has a getter and no setter, and there is no constructor, so only reflection can fill
 * them, as a JSON parser does. A value that was never filled reads as null.
 */
package com.elvatro.partner.model;

import java.util.List;

/**
 * One order's commission inside a daily store commission entry; amounts are kept as text
 * (a negative commission starts with "-").
 */
public class OrderCommissionVO {
    private String commissionAmount;
    private String orderAmount;
    private String orderNum;
    private String orderType;
    /**
     * May be null when absent. The getter returns this list itself, not a copy, so any change made
     * through it changes this object.
     */
    private List<SkuCommissionVO> skuCommissions;

    public String getCommissionAmount() {
        return commissionAmount;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getOrderType() {
        return orderType;
    }

    public List<SkuCommissionVO> getSkuCommissions() {
        return skuCommissions;
    }

    /**
     * One SKU line of the order: code, name, quantity, sale amount, rate and commission, all kept
     * as text, so they must be parsed before any sum or comparison.
     */
    public static class SkuCommissionVO {
        private String commissionAmount;
        private String commissionRate;
        private String quantity;
        private String saleAmount;
        private String skuCode;
        private String skuName;

        public String getCommissionAmount() {
            return commissionAmount;
        }

        public String getCommissionRate() {
            return commissionRate;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getSaleAmount() {
            return saleAmount;
        }

        public String getSkuCode() {
            return skuCode;
        }

        public String getSkuName() {
            return skuName;
        }
    }
}
