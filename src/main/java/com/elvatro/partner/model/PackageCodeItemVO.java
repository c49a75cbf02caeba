/*
 * Three text fields, each with a getter and a setter, and each null until set. A row built in code
 * therefore shows null for any field it leaves unset, and nothing here checks or formats the
 * values.
 */
package com.elvatro.partner.model;

/**
 * One package row shown on the exception feedback screen.
 */
public class PackageCodeItemVO {
    private String packageCode;
    private String status;
    private String wareHouseSendTime;

    public String getPackageCode() {
        return packageCode;
    }

    public void setPackageCode(String packageCode) {
        this.packageCode = packageCode;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getWareHouseSendTime() {
        return wareHouseSendTime;
    }

    public void setWareHouseSendTime(String wareHouseSendTime) {
        this.wareHouseSendTime = wareHouseSendTime;
    }
}
