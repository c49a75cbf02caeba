/*
 * Carries one settlement order's values, mostly as Strings plus a boolean selection flag, through
 * plain getters and setters with no computation. Amounts such as amount, originAmount,
 * deductionAmount, rewardAmount, taskRewardAmount and totalAmount are kept as text, so nothing
 * here adds them up or checks them against each other. The class is Serializable, and every field
 * is a String or a boolean, so Java serialization can write an instance with no extra handling.
 */
package com.elvatro.partner.model;

import java.io.Serializable;

public class SettleOrderVO implements Serializable {

    /**
     * The first ten fields start as empty strings, so on a fresh object their getters return ""
     * rather than null. A setter can still store null.
     */
    private String adjustCoefficient = "";
    private String amount = "";
    private String invoiceApplyId = "";
    private String originAmount = "";
    private String paymentWay = "";
    private String settleMonth = "";
    private String settleOrderId = "";
    private String settleOrderTitle = "";
    private String status = "";
    private String statusText = "";

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getSettleMonth() {
        return settleMonth;
    }

    public void setSettleMonth(String settleMonth) {
        this.settleMonth = settleMonth;
    }

    public String getSettleOrderId() {
        return settleOrderId;
    }

    public void setSettleOrderId(String settleOrderId) {
        this.settleOrderId = settleOrderId;
    }

    public String getSettleOrderTitle() {
        return settleOrderTitle;
    }

    public void setSettleOrderTitle(String settleOrderTitle) {
        this.settleOrderTitle = settleOrderTitle;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public String getAdjustCoefficient() {
        return adjustCoefficient;
    }

    public void setAdjustCoefficient(String adjustCoefficient) {
        this.adjustCoefficient = adjustCoefficient;
    }

    public String getInvoiceApplyId() {
        return invoiceApplyId;
    }

    public void setInvoiceApplyId(String invoiceApplyId) {
        this.invoiceApplyId = invoiceApplyId;
    }

    public String getOriginAmount() {
        return originAmount;
    }

    public void setOriginAmount(String originAmount) {
        this.originAmount = originAmount;
    }

    public String getPaymentWay() {
        return paymentWay;
    }

    public void setPaymentWay(String paymentWay) {
        this.paymentWay = paymentWay;
    }

    /**
     * The field is named isSelect, with accessors isSelect() and setSelect(), so bean
     * introspection exposes it as a boolean property called select. It starts false and is not
     * tied to any other field.
     */
    private boolean isSelect = false;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Unlike the earlier fields, this one and every String field declared after it have no
     * initializer. They read as null until a setter runs, so code that compares or parses them
     * must allow for null.
     */
    private String deductionAmount;

    public String getDeductionAmount() {
        return deductionAmount;
    }

    public void setDeductionAmount(String deductionAmount) {
        this.deductionAmount = deductionAmount;
    }

    private String rewardAmount;



    public String getRewardAmount() {
        return rewardAmount;
    }

    public void setRewardAmount(String rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    private String totalAmount;



    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    private String billType;



    public String getBillType() {
        return billType;
    }

    public void setBillType(String billType) {
        this.billType = billType;
    }

    /**
     * settleYear, settleMonth and settleYearMonth are stored separately. Setting one does not
     * update the others, so they can disagree.
     */
    private String settleYear;



    public String getSettleYear() {
        return settleYear;
    }

    public void setSettleYear(String settleYear) {
        this.settleYear = settleYear;
    }

    private String taskRewardAmount;



    public String getTaskRewardAmount() {
        return taskRewardAmount;
    }

    public void setTaskRewardAmount(String taskRewardAmount) {
        this.taskRewardAmount = taskRewardAmount;
    }

    private String settleYearMonth;


    public String getSettleYearMonth() {
        return settleYearMonth;
    }

    public void setSettleYearMonth(String settleYearMonth) {
        this.settleYearMonth = settleYearMonth;
    }
}
