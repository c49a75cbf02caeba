/*
 * Holds one page of quit records: a wrapper with four paging counters and a list of ContentBean
 * rows, where each row is a flat set of text and int fields. Nothing is computed or validated.
 * Each setter only stores its argument and each getter returns it, so values are exactly what the
 * caller or a data binder put in. Rows reach the wrapper only through setContent, and readers walk
 * getContent and read each row's getters.
 */
package com.elvatro.partner.model;

import java.io.Serializable;
import java.util.List;

/**
 * The four paging counters are independent ints that start at 0. None of them is derived from
 * another or from the size of content.
 */
public class QpQuitListReponse {

    private int page;
    private int size;
    private int totalElements;
    /**
     * Not kept in step with totalElements or size: setting totalElements to 45 with size 20 leaves
     * totalPages at whatever was last set, or 0 if it was never set.
     */
    private int totalPages;
    /**
     * Null until setContent is called, so code iterating it has to handle null; a null list and an
     * empty list are distinct states here.
     */
    private List<ContentBean> content;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getTotalElements() {
        return totalElements;
    }

    public void setTotalElements(int totalElements) {
        this.totalElements = totalElements;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    /**
     * Returns the stored list itself, so adding or removing rows through it changes this page's
     * content.
     */
    public List<ContentBean> getContent() {
        return content;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes the caller makes to
     * that list show up here.
     */
    public void setContent(List<ContentBean> content) {
        this.content = content;
    }


    /**
     * One quit record. Every field is a String or an int, so a row can go through Java
     * serialization on its own. The four int fields (handlerId, quitId, quitStatus, quitType) read
     * 0 when never set.
     */
    public static class ContentBean implements Serializable {
        private String address;
        /**
         * This field, handlerTime, quitEstimateDate and quitRealDate are plain strings; no date
         * format is checked or parsed here.
         */
        private String createdAt;
        /**
         * Because this is an int, a missing handler reads as 0 rather than null and cannot be told
         * apart from an id of 0.
         */
        private int handlerId;
        private String handlerMobile;
        private String handlerNickname;
        private String handlerTime;
        private String mobile;
        private String qpCompanyName;
        private String quitEstimateDate;
        private int quitId;
        private String quitQpNickname;
        private String quitReason;
        private String quitRegionCode;
        private String quitRegionName;
        /**
         * The numeric status and its quitStatusName text are separate fields. Setting one never
         * updates the other, so both must be set to keep them matching.
         */
        private int quitStatus;
        private String quitStatusName;
        /**
         * The same pairing applies to quitType and quitTypeName: they are stored independently.
         */
        private int quitType;
        private String quitTypeName;
        /**
         * Independent of quitStatus; nothing here clears it when the status changes.
         */
        private String rejectReason;
        /**
         * Replacement group and user ids, like quitQpUserId, are strings, while quitId and
         * handlerId are ints. Code moving ids between these fields has to convert them.
         */
        private String replaceGroupId;
        private String replaceGroupName;
        private String replaceQpUserId;
        private String quitQpUserId;
        private String quitRealDate;
        private String townCode;
        private String quitQpCompanyName;
        private String replaceQpCompanyName;
        private String quitReasonRemark;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public int getHandlerId() {
            return handlerId;
        }

        public void setHandlerId(int handlerId) {
            this.handlerId = handlerId;
        }

        public String getHandlerMobile() {
            return handlerMobile;
        }

        public void setHandlerMobile(String handlerMobile) {
            this.handlerMobile = handlerMobile;
        }

        public String getHandlerNickname() {
            return handlerNickname;
        }

        public void setHandlerNickname(String handlerNickname) {
            this.handlerNickname = handlerNickname;
        }

        public String getHandlerTime() {
            return handlerTime;
        }

        public void setHandlerTime(String handlerTime) {
            this.handlerTime = handlerTime;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getQpCompanyName() {
            return qpCompanyName;
        }

        public void setQpCompanyName(String qpCompanyName) {
            this.qpCompanyName = qpCompanyName;
        }

        public String getQuitEstimateDate() {
            return quitEstimateDate;
        }

        public void setQuitEstimateDate(String quitEstimateDate) {
            this.quitEstimateDate = quitEstimateDate;
        }

        public int getQuitId() {
            return quitId;
        }

        public void setQuitId(int quitId) {
            this.quitId = quitId;
        }

        public String getQuitQpNickname() {
            return quitQpNickname;
        }

        public void setQuitQpNickname(String quitQpNickname) {
            this.quitQpNickname = quitQpNickname;
        }

        public String getQuitQpUserId() {
            return quitQpUserId;
        }

        public void setQuitQpUserId(String quitQpUserId) {
            this.quitQpUserId = quitQpUserId;
        }

        public String getQuitReason() {
            return quitReason;
        }

        public void setQuitReason(String quitReason) {
            this.quitReason = quitReason;
        }

        public String getQuitRegionCode() {
            return quitRegionCode;
        }

        public void setQuitRegionCode(String quitRegionCode) {
            this.quitRegionCode = quitRegionCode;
        }

        public String getQuitRegionName() {
            return quitRegionName;
        }

        public void setQuitRegionName(String quitRegionName) {
            this.quitRegionName = quitRegionName;
        }

        public int getQuitStatus() {
            return quitStatus;
        }

        public void setQuitStatus(int quitStatus) {
            this.quitStatus = quitStatus;
        }

        public String getQuitStatusName() {
            return quitStatusName;
        }

        public void setQuitStatusName(String quitStatusName) {
            this.quitStatusName = quitStatusName;
        }

        public int getQuitType() {
            return quitType;
        }

        public void setQuitType(int quitType) {
            this.quitType = quitType;
        }

        public String getQuitTypeName() {
            return quitTypeName;
        }

        public void setQuitTypeName(String quitTypeName) {
            this.quitTypeName = quitTypeName;
        }

        public String getRejectReason() {
            return rejectReason;
        }

        public void setRejectReason(String rejectReason) {
            this.rejectReason = rejectReason;
        }

        public String getReplaceGroupId() {
            return replaceGroupId;
        }

        public void setReplaceGroupId(String replaceGroupId) {
            this.replaceGroupId = replaceGroupId;
        }

        public String getReplaceGroupName() {
            return replaceGroupName;
        }

        public void setReplaceGroupName(String replaceGroupName) {
            this.replaceGroupName = replaceGroupName;
        }

        public String getReplaceQpUserId() {
            return replaceQpUserId;
        }

        public void setReplaceQpUserId(String replaceQpUserId) {
            this.replaceQpUserId = replaceQpUserId;
        }

        public String getQuitRealDate() {
            return quitRealDate;
        }

        public void setQuitRealDate(String quitRealDate) {
            this.quitRealDate = quitRealDate;
        }

        public String getTownCode() {
            return townCode;
        }

        public void setTownCode(String townCode) {
            this.townCode = townCode;
        }

        public String getQuitQpCompanyName() {
            return quitQpCompanyName;
        }

        public void setQuitQpCompanyName(String quitQpCompanyName) {
            this.quitQpCompanyName = quitQpCompanyName;
        }

        public String getReplaceQpCompanyName() {
            return replaceQpCompanyName;
        }

        public void setReplaceQpCompanyName(String replaceQpCompanyName) {
            this.replaceQpCompanyName = replaceQpCompanyName;
        }

        public String getQuitReasonRemark() {
            return quitReasonRemark;
        }

        public void setQuitReasonRemark(String quitReasonRemark) {
            this.quitReasonRemark = quitReasonRemark;
        }


    }


}
