/*
 * Wraps a list of store change applications. Each row has the apply id, client and store names,
 * submit and handled times, and a numeric review status with its display name. Every member is a
 * getter, and content is null until filled.
 */
package com.elvatro.partner.model;

import java.util.List;

public class StoreAlterResponse {
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    /**
     * reviewStatus: 1 pending, 2 passed, 3 rejected, -1 withdrawn.
     */
    public static class ContentBean {
        private String applyId;
        private String clientName;
        private String handlerTime;
        /**
         * Numeric code beside its reviewStatusName text; nothing here keeps the two in step.
         */
        private int reviewStatus;
        private String reviewStatusName;
        private String storesName;
        private String submitTime;

        public String getApplyId() {
            return applyId;
        }

        public String getClientName() {
            return clientName;
        }

        public String getHandlerTime() {
            return handlerTime;
        }

        public int getReviewStatus() {
            return reviewStatus;
        }

        public String getReviewStatusName() {
            return reviewStatusName;
        }

        public String getStoresName() {
            return storesName;
        }

        public String getSubmitTime() {
            return submitTime;
        }
    }
}
