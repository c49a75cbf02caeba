/*
 * Holds one set of report figures (money amounts, counts, an average price, a new store count and
 * a report time), each stored as a String with a plain getter and setter. Nothing here adds,
 * parses or checks the values, so any sums, averages or comparisons must be done by the caller
 * after converting the text.
 */
package com.elvatro.partner.model;

public class Record {
    /**
     * The average is stored as given and is not worked out from orderMoney and orderCount or
     * customerCount. Changing those fields does not update it.
     */
    private String avgPrice;

    private String cancelMoney;

    private String changeMoney;

    private String customerCount;

    /**
     * Counts are Strings too, so they compare wrongly as text: "10" is less than "9" under
     * String.compareTo. Convert them before sorting or adding.
     */
    private String orderCount;

    private String orderMoney;

    private String orderMoneyNdt;

    private String orderRefund;

    private String rejectionMoney;

    /**
     * To this class the report time is free text, and no format is parsed or enforced.
     */
    private String reportTime;

    private String newIncreaseStoreCount;

    public String getAvgPrice() {
        return avgPrice;
    }

    public void setAvgPrice(String avgPrice) {
        this.avgPrice = avgPrice;
    }

    public String getCancelMoney() {
        return cancelMoney;
    }

    public void setCancelMoney(String cancelMoney) {
        this.cancelMoney = cancelMoney;
    }

    public String getChangeMoney() {
        return changeMoney;
    }

    public void setChangeMoney(String changeMoney) {
        this.changeMoney = changeMoney;
    }

    public String getCustomerCount() {
        return customerCount;
    }

    public void setCustomerCount(String customerCount) {
        this.customerCount = customerCount;
    }

    public String getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(String orderCount) {
        this.orderCount = orderCount;
    }

    public String getOrderMoney() {
        return orderMoney;
    }

    public void setOrderMoney(String orderMoney) {
        this.orderMoney = orderMoney;
    }

    public String getOrderMoneyNdt() {
        return orderMoneyNdt;
    }

    public void setOrderMoneyNdt(String orderMoneyNdt) {
        this.orderMoneyNdt = orderMoneyNdt;
    }

    public String getOrderRefund() {
        return orderRefund;
    }

    public void setOrderRefund(String orderRefund) {
        this.orderRefund = orderRefund;
    }

    public String getRejectionMoney() {
        return rejectionMoney;
    }

    public void setRejectionMoney(String rejectionMoney) {
        this.rejectionMoney = rejectionMoney;
    }

    public String getReportTime() {
        return reportTime;
    }

    public void setReportTime(String reportTime) {
        this.reportTime = reportTime;
    }

    public String getNewIncreaseStoreCount() {
        return newIncreaseStoreCount;
    }

    public void setNewIncreaseStoreCount(String newIncreaseStoreCount) {
        this.newIncreaseStoreCount = newIncreaseStoreCount;
    }
}
