/*
 * Holds one row of an apply list: brand, store, apply id, pass and cancel times, a nickname, and a
 * shielding store id and name. It implements Serializable with no serialVersionUID, so the JVM
 * derives one from the class shape, and adding or removing fields changes that value.
 */
package com.elvatro.partner.model;

import java.io.Serializable;

public class ManageRuleGoodsApplyVO implements Serializable {

    private String brandName;
    private String storeName;
    private String applyId;
    private String passTime;
    private String qpNickName;
    private String cancelTime;

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getApplyId() {
        return applyId;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    public String getPassTime() {
        return passTime;
    }

    public void setPassTime(String passTime) {
        this.passTime = passTime;
    }

    public String getQpNickName() {
        return qpNickName;
    }

    public void setQpNickName(String qpNickName) {
        this.qpNickName = qpNickName;
    }

    /**
     * These two fields are declared among the methods, but they are ordinary instance fields like
     * the rest, and where they are declared has no effect.
     */
    private String shieldingStoreId;
    private String shieldingStoreName;

    public String getShieldingStoreId() {
        return shieldingStoreId;
    }

    public void setShieldingStoreId(String shieldingStoreId) {
        this.shieldingStoreId = shieldingStoreId;
    }

    public String getShieldingStoreName() {
        return shieldingStoreName;
    }

    public void setShieldingStoreName(String shieldingStoreName) {
        this.shieldingStoreName = shieldingStoreName;
    }

    public String getCancelTime() {
        return cancelTime;
    }

    public void setCancelTime(String cancelTime) {
        this.cancelTime = cancelTime;
    }
}
