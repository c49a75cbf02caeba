package com.elvatro.partner.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A merged (consolidated) package with its pick-up point and orders. Selected packages are passed
 * on in an Intent, so it is Serializable. status is "1", "2" or "3", statusTxt its label; abnormal
 * "1" marks a problem package. select is local selection state only.
 */
public class MergePackageVO implements Serializable {

    private String mergeId;
    private String packageCode;
    private ArrayList<String> packageCodes;
    private String status;
    private String statusTxt;
    private String abnormal;
    private String sendTime;
    private String storeName;
    private String selfMentionName;
    private String selfMentionAddress;
    private String selfMentionContactName;
    private String selfMentionContactPhone;
    private List<ChildrenOrderVo> orderList;
    private boolean select;

    public String getMergeId() {
        return mergeId;
    }

    public String getPackageCode() {
        return packageCode;
    }

    public ArrayList<String> getPackageCodes() {
        return packageCodes;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusTxt() {
        return statusTxt;
    }

    public String getAbnormal() {
        return abnormal;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getSelfMentionName() {
        return selfMentionName;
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

    public List<ChildrenOrderVo> getOrderList() {
        return orderList;
    }

    public boolean getSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * An order packed in the merged package.
     */
    public static class ChildrenOrderVo implements Serializable {

        private String orderNumber;

        public String getOrderNumber() {
            return orderNumber;
        }
    }
}
