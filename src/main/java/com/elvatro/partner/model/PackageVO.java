/*
 * Bundles one package's identity (packageId, packageCode, packageCodes, mergeId, mergeCode), its
 * customer or pick-up details, its times and its orders. Only deliverer, signInNickname and select
 * have setters; every other field can be set only by reflection, such as a JSON parser or Java
 * deserialization. The object is serialized whole, nested ChildrenOrderVo rows included.
 */
package com.elvatro.partner.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A delivery package (or merged box) from the package lists. Serializable because selected
 * packages travel to the feedback screen in an Intent. select is local UI state only.
 */
public class PackageVO implements Serializable {
    /**
     * No serialVersionUID is declared, so the runtime derives one from the class's members. Adding
     * or removing a field changes it, and a copy serialized with the old shape then fails to read
     * back with InvalidClassException.
     */
    private String abnormal;
    private String assoOrderCount;
    private String businessType;
    private String customerAckTime;
    private String customerAddress;
    private String customerId;
    private String customerName;
    private String customerPhone;
    private String deliverer;
    private String mergeChildPackageQuantity;
    private String mergeCode;
    private String mergeId;
    /**
     * orderList and orderNumbers are separate fields. Nothing here keeps them in step, so one may
     * be filled while the other is null.
     */
    private List<ChildrenOrderVo> orderList;
    private List<String> orderNumbers;
    private String packageCode;
    /**
     * packageCode holds one code and packageCodes a list. Neither is derived from the other here,
     * so both, either or neither may be set.
     */
    private ArrayList<String> packageCodes;
    private String packageId;
    private String qpSignInTime;
    /**
     * Not transient, so the flag is written and restored with the rest of the object. A copy read
     * back from an Intent keeps the sender's selection.
     */
    private boolean select;
    private String selfMentionAddress;
    private String selfMentionContactName;
    private String selfMentionContactPhone;
    private String selfMentionName;
    private String sendTime;
    private String signInNickname;
    private String status;
    private String statusTxt;
    private String storeName;
    private String wareHouseSendTime;

    public String getAbnormal() {
        return abnormal;
    }

    public String getAssoOrderCount() {
        return assoOrderCount;
    }

    public String getBusinessType() {
        return businessType;
    }

    public String getCustomerAckTime() {
        return customerAckTime;
    }

    public String getCustomerAddress() {
        return customerAddress;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public String getDeliverer() {
        return deliverer;
    }

    /**
     * Replaces the value in place, so every holder of this same object sees the new deliverer.
     */
    public void setDeliverer(String deliverer) {
        this.deliverer = deliverer;
    }

    public String getMergeChildPackageQuantity() {
        return mergeChildPackageQuantity;
    }

    public String getMergeCode() {
        return mergeCode;
    }

    public String getMergeId() {
        return mergeId;
    }

    /**
     * Returns the stored list itself, not a copy, or null when it was never set.
     */
    public List<ChildrenOrderVo> getOrderList() {
        return orderList;
    }

    public List<String> getOrderNumbers() {
        return orderNumbers;
    }

    public String getPackageCode() {
        return packageCode;
    }

    public ArrayList<String> getPackageCodes() {
        return packageCodes;
    }

    public String getPackageId() {
        return packageId;
    }

    public String getQpSignInTime() {
        return qpSignInTime;
    }

    public boolean getSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getSelfMentionAddress() {
        return selfMentionAddress;
    }

    public String getSelfMentionContactName() {
        return selfMentionContactName;
    }

    public String getSelfMentionContactPhone() {
        return selfMentionContactPhone;
    }

    public String getSelfMentionName() {
        return selfMentionName;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getSignInNickname() {
        return signInNickname;
    }

    public void setSignInNickname(String signInNickname) {
        this.signInNickname = signInNickname;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusTxt() {
        return statusTxt;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getWareHouseSendTime() {
        return wareHouseSendTime;
    }

    /**
     * Must stay Serializable: orderList holds these rows, and serializing a PackageVO throws
     * NotSerializableException if any element is not serializable.
     */
    public static class ChildrenOrderVo implements Serializable {
        private String createTime;
        private String orderNumber;

        public String getCreateTime() {
            return createTime;
        }

        public String getOrderNumber() {
            return orderNumber;
        }
    }
}
