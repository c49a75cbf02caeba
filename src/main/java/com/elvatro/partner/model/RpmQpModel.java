/*
 * Wraps a list of rows. Each row combines qp fields (name, team, group, tags, user id, receive
 * address) with driver and sales fields, signStoreNum, a status, and entry and update dates.
 */
package com.elvatro.partner.model;

import java.util.List;

public class RpmQpModel {
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    /**
     * The user ids are numbers: they are passed on as int member ids.
     */
    public static class ContentBean {
        private String driverName;
        private int driverUserId;
        private String entryDate;
        private String groupName;
        private String mobile;
        private String qpName;
        /**
         * A list of tags, where QpReponse rows carry a single qpTag text. Null when absent.
         */
        private List<String> qpTags;
        private String qpTeamName;
        /**
         * qpUserId stays text, while driverUserId and salesUserId are ints that read as 0 when
         * absent.
         */
        private String qpUserId;
        private String receiveAddress;
        private String salesName;
        private int salesUserId;
        /**
         * Text, so it must be parsed before any counting or sorting.
         */
        private String signStoreNum;
        /**
         * Text here but an int in QpSalerReponse, so compare it as a string, not as a number.
         */
        private String status;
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

        public String getGroupName() {
            return groupName;
        }

        public String getMobile() {
            return mobile;
        }

        public String getQpName() {
            return qpName;
        }

        public List<String> getQpTags() {
            return qpTags;
        }

        public String getQpTeamName() {
            return qpTeamName;
        }

        public String getQpUserId() {
            return qpUserId;
        }

        public String getReceiveAddress() {
            return receiveAddress;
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

        public String getStatus() {
            return status;
        }

        public String getUpdateDate() {
            return updateDate;
        }
    }
}
