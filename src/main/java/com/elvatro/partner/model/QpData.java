/*
 * Summarises one record as an address, mobile number, name and user id, plus integer counts for
 * sales staff, stores and drivers with their enabled subsets. All of these are read and written
 * through plain accessors with no checks.
 */
package com.elvatro.partner.model;

public class QpData {


    /**
     * 地址
     */
    private String address;

    /**
     * 手机号
     */
    private String mobile;

    /**
     * 团长姓名
     */
    private String qpName;

    /**
     * 承接销售数
     */
    private int salesNum;

    /**
     * 责任仓库数
     */
    private int storeNum;

    /**
     * 团长申请编号
     */
    private int applyId;

    /**
     * salesEnabledNum goes with salesNum, and driverEnabledNum goes with driverNum. Nothing checks
     * that an enabled count stays at or below its total, so a display such as 3 of 5 enabled just
     * shows both values as they were set.
     */
    private int salesEnabledNum;

    private  int driverEnabledNum;

    /**
     * The int counts default to 0, so a count that was never set reads as zero rather than as
     * missing.
     */
    private  int driverNum;
    /**
     * 团长会员id
     */
    private String qpUserId;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getQpName() {
        return qpName;
    }

    public void setQpName(String qpName) {
        this.qpName = qpName;
    }

    public int getSalesNum() {
        return salesNum;
    }

    public void setSalesNum(int salesNum) {
        this.salesNum = salesNum;
    }

    public int getStoreNum() {
        return storeNum;
    }

    public void setStoreNum(int storeNum) {
        this.storeNum = storeNum;
    }

    public int getApplyId() {
        return applyId;
    }

    /**
     * applyId is an int here but a String in QpApplyInfo, so moving an id between the two needs
     * Integer.parseInt or String.valueOf.
     */
    public void setApplyId(int applyId) {
        this.applyId = applyId;
    }

    public int getSalesEnabledNum() {
        return salesEnabledNum;
    }

    public void setSalesEnabledNum(int salesEnabledNum) {
        this.salesEnabledNum = salesEnabledNum;
    }

    public int getDriverEnabledNum() {
        return driverEnabledNum;
    }

    public void setDriverEnabledNum(int driverEnabledNum) {
        this.driverEnabledNum = driverEnabledNum;
    }

    public int getDriverNum() {
        return driverNum;
    }

    public void setDriverNum(int driverNum) {
        this.driverNum = driverNum;
    }

    public String getQpUserId() {
        return qpUserId;
    }

    public void setQpUserId(String qpUserId) {
        this.qpUserId = qpUserId;
    }
}
