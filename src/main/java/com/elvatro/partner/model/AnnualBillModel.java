/*
 * Carries one year's bill summary for a user: totals and settlement state as strings, plus a list
 * of per-bill Records. The outer object and its records are filled only through setters, and no
 * total is computed from the records, so the outer settleAmount and the settleAmount of each
 * record can disagree.
 */
package com.elvatro.partner.model;

import java.util.ArrayList;

public class AnnualBillModel {
    private String annualBillId;

    private String balanceAmount;

    private String paymentAmount;

    private String qpCompanyName;

    private String qpName;

    private String qpUserId;

    /**
     * Null until setRecords is called; the getter hands back this same list, so adding to it
     * changes the model's records directly.
     */
    private ArrayList<Records> records;

    private String settleAmount;

    private String settleStatus;

    private String year;

    public String getAnnualBillId() {
        return annualBillId;
    }

    public void setAnnualBillId(String annualBillId) {
        this.annualBillId = annualBillId;
    }

    public String getBalanceAmount() {
        return balanceAmount;
    }

    public void setBalanceAmount(String balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    public String getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(String paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public String getQpCompanyName() {
        return qpCompanyName;
    }

    public void setQpCompanyName(String qpCompanyName) {
        this.qpCompanyName = qpCompanyName;
    }

    public String getQpName() {
        return qpName;
    }

    public void setQpName(String qpName) {
        this.qpName = qpName;
    }

    public String getQpUserId() {
        return qpUserId;
    }

    public void setQpUserId(String qpUserId) {
        this.qpUserId = qpUserId;
    }

    public ArrayList<Records> getRecords() {
        return records;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes the caller makes to
     * that list show up here.
     */
    public void setRecords(ArrayList<Records> records) {
        this.records = records;
    }

    public String getSettleAmount() {
        return settleAmount;
    }

    public void setSettleAmount(String settleAmount) {
        this.settleAmount = settleAmount;
    }

    public String getSettleStatus() {
        return settleStatus;
    }

    public void setSettleStatus(String settleStatus) {
        this.settleStatus = settleStatus;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    /**
     * Non-static inner class: each Records instance keeps a reference to an enclosing
     * AnnualBillModel and must be created through one, as in bill.new Records().
     */
    public class Records {
        private String billDate;

        private String paymentStatus;

        /**
         * Separate from the outer settleAmount; setting one never updates the other.
         */
        private String settleAmount;

        public String getBillDate() {
            return billDate;
        }

        public void setBillDate(String billDate) {
            this.billDate = billDate;
        }

        public String getPaymentStatus() {
            return paymentStatus;
        }

        public void setPaymentStatus(String paymentStatus) {
            this.paymentStatus = paymentStatus;
        }

        public String getSettleAmount() {
            return settleAmount;
        }

        public void setSettleAmount(String settleAmount) {
            this.settleAmount = settleAmount;
        }
    }
}
