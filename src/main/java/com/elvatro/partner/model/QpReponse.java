/*
 * Wraps a list of rows. Each row has qpName, team and group names, a tag, a receive address, and
 * group and user ids kept as text.
 */
package com.elvatro.partner.model;

import java.util.List;

public class QpReponse {
    /**
     * Null when the list is absent. The getter returns the stored list without copying.
     */
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean {
        private String groupId;
        private String groupName;
        private String qpName;
        /**
         * A single text value here, unlike the qpTags list in RpmQpModel rows.
         */
        private String qpTag;
        private String qpTeamName;
        private String qpUserId;
        private String receiveAddress;

        public String getGroupId() {
            return groupId;
        }

        public String getGroupName() {
            return groupName;
        }

        public String getQpName() {
            return qpName;
        }

        public String getQpTag() {
            return qpTag;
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
    }
}
