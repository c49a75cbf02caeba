/*
 * Wraps a list of rows. Each row pairs a driver and a salesperson with entry and update dates, a
 * mobile, signStoreNum and a status.
 */
package com.elvatro.partner.model;

import java.util.List;

public class QpSalerReponse {
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    /**
     * The user ids are numbers: they are passed on as int member ids.
     */
    public static class ContentBean {
        private String driverName;
        /**
         * An int, so an absent id reads as 0. Treat 0 as "no id", not as a real member id.
         */
        private int driverUserId;
        private String entryDate;
        private String mobile;
        private String salesName;
        private int salesUserId;
        /**
         * Kept as text, unlike the int ids and status in this class, so it must be parsed before
         * counting.
         */
        private String signStoreNum;
        private int status;
        private String updateDate;

        public String getDriverName() {
            return driverName;
        }

        public int getDriverUserId() {
            return driverUserId;
        }

        public String getEntryDate() {
            return entryDate;
        }

        public String getMobile() {
            return mobile;
        }

        public String getSalesName() {
            return salesName;
        }

        public int getSalesUserId() {
            return salesUserId;
        }

        public String getSignStoreNum() {
            return signStoreNum;
        }

        public int getStatus() {
            return status;
        }

        public String getUpdateDate() {
            return updateDate;
        }
    }
}
