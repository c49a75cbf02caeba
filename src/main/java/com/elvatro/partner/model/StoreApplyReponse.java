/*
 * Wraps a list of store applications. Each row gives the consignee, mobile, store name, submit and
 * handled times, a numeric status with its name, and an int application id. Every member is a
 * getter, and content stays null until filled.
 */
package com.elvatro.partner.model;

import java.util.List;

public class StoreApplyReponse {
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    /**
     * storeApplyId is a number: the store form reads it back as an int extra.
     */
    public static class ContentBean {
        private String consignee;
        private String handlerTime;
        private String mobile;
        /**
         * Numeric status; statusName carries its text, and nothing here checks that the two agree.
         */
        private int status;
        private String statusName;
        private int storeApplyId;
        private String storeName;
        private String submitTime;

        public String getConsignee() {
            return consignee;
        }

        public String getHandlerTime() {
            return handlerTime;
        }

        public String getMobile() {
            return mobile;
        }

        public int getStatus() {
            return status;
        }

        public String getStatusName() {
            return statusName;
        }

        public int getStoreApplyId() {
            return storeApplyId;
        }

        public String getStoreName() {
            return storeName;
        }

        public String getSubmitTime() {
            return submitTime;
        }
    }
}
