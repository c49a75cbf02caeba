/*
 * Holds a commission bill: a header with commissionSum, gmvSum, finishDate, orderStatus and
 * saleOrderNumber, plus a list of CommissionBillVo lines, each with amount, rate, quantity and SKU
 * fields. Every field starts as an empty String or an empty ArrayList, so a fresh object reads as
 * blank rather than null.
 */
package com.elvatro.partner.model;

import java.util.ArrayList;

public class StoreCommissionsBillVo {

    /**
     * The getter returns this ArrayList itself, so lines can be added to it directly.
     * setCommissionBillVos replaces the list and, if given null, makes the getter return null.
     */
    private ArrayList<CommissionBillVo> commissionBillVos = new ArrayList<>();

    /**
     * commissionSum and gmvSum are stored Strings, not computed from commissionBillVos, so adding
     * lines leaves them unchanged.
     */
    private String commissionSum = "";
    private String finishDate = "";
    private String gmvSum = "";

    private String orderStatus = "";

    private String saleOrderNumber = "";

    public ArrayList<CommissionBillVo> getCommissionBillVos() {
        return commissionBillVos;
    }

    public void setCommissionBillVos(ArrayList<CommissionBillVo> commissionBillVos) {
        this.commissionBillVos = commissionBillVos;
    }

    public String getCommissionSum() {
        return commissionSum;
    }

    public void setCommissionSum(String commissionSum) {
        this.commissionSum = commissionSum;
    }

    public String getFinishDate() {
        return finishDate;
    }

    public void setFinishDate(String finishDate) {
        this.finishDate = finishDate;
    }

    public String getGmvSum() {
        return gmvSum;
    }

    public void setGmvSum(String gmvSum) {
        this.gmvSum = gmvSum;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getSaleOrderNumber() {
        return saleOrderNumber;
    }

    public void setSaleOrderNumber(String saleOrderNumber) {
        this.saleOrderNumber = saleOrderNumber;
    }

    public static class CommissionBillVo {
        /**
         * With "" as the default, an unset amount reads as empty rather than "0". new
         * BigDecimal("") throws NumberFormatException, so check for empty before parsing.
         */
        private String commissionAmount = "";
        private String marginCommissionRate = "";
        private String quantity = "";
        private String saleAmount = "";
        private String skuCode = "";
        private String skuName = "";

        public String getCommissionAmount() {
            return commissionAmount;
        }

        public void setCommissionAmount(String commissionAmount) {
            this.commissionAmount = commissionAmount;
        }

        public String getMarginCommissionRate() {
            return marginCommissionRate;
        }

        public void setMarginCommissionRate(String marginCommissionRate) {
            this.marginCommissionRate = marginCommissionRate;
        }

        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public String getSaleAmount() {
            return saleAmount;
        }

        public void setSaleAmount(String saleAmount) {
            this.saleAmount = saleAmount;
        }

        public String getSkuCode() {
            return skuCode;
        }

        public void setSkuCode(String skuCode) {
            this.skuCode = skuCode;
        }

        public String getSkuName() {
            return skuName;
        }

        public void setSkuName(String skuName) {
            this.skuName = skuName;
        }
    }
}
