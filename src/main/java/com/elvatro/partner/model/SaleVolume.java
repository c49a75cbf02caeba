/*
 * Holds sales target totals, an unallocated amount, a list of Volume entries and an int type. The
 * totals are Strings and the list is stored by reference, so nothing here sums the entries or
 * checks them against the totals.
 */
package com.elvatro.partner.model;

import java.util.List;

public class SaleVolume {

    private String targetSalesAmountTotal; //销售目标（总计）
    private String targetNewUserTotal; //新增目标（总计）
    /**
     * Stored as given. It is not recalculated when targetSalesAmountTotal or salesVolumeSonList
     * changes.
     */
    private String notAllocatedSalesAmount; //未分配（总计）
    private List<Volume> salesVolumeSonList;  //门店可分配销售总额list
    /**
     * Unlike the other fields, this is a primitive int, so an unset type reads as 0 instead of
     * null.
     */
    private int type;

    public String getTargetSalesAmountTotal() {
        return targetSalesAmountTotal;
    }

    public void setTargetSalesAmountTotal(String targetSalesAmountTotal) {
        this.targetSalesAmountTotal = targetSalesAmountTotal;
    }

    public String getTargetNewUserTotal() {
        return targetNewUserTotal;
    }

    public void setTargetNewUserTotal(String targetNewUserTotal) {
        this.targetNewUserTotal = targetNewUserTotal;
    }

    public String getNotAllocatedSalesAmount() {
        return notAllocatedSalesAmount;
    }

    public void setNotAllocatedSalesAmount(String notAllocatedSalesAmount) {
        this.notAllocatedSalesAmount = notAllocatedSalesAmount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<Volume> getSalesVolumeSonList() {
        return salesVolumeSonList;
    }

    public void setSalesVolumeSonList(List<Volume> salesVolumeSonList) {
        this.salesVolumeSonList = salesVolumeSonList;
    }
}
