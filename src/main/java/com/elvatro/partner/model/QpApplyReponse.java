/*
 * Wraps a list of rows. Each row has an applyId, qpName, team name, mobile, receive address and an
 * int status.
 */
package com.elvatro.partner.model;

import java.util.List;

public class QpApplyReponse {
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    /**
     * status: 1, 0 or -1 (see QpApplyListActivity).
     */
    public static class ContentBean {
        private String applyId;
        private String mobile;
        private String qpName;
        private String qpTeamName;
        private String receiveAddress;
        /**
         * An int, so a row without a status reads as 0, which cannot be told apart from a real 0
         * status.
         */
        private int status;

        public String getApplyId() {
            return applyId;
        }

        public String getMobile() {
            return mobile;
        }

        public String getQpName() {
            return qpName;
        }

        public String getQpTeamName() {
            return qpTeamName;
        }

        public String getReceiveAddress() {
            return receiveAddress;
        }

        public int getStatus() {
            return status;
        }
    }
}
