package com.elvatro.partner.model;

import java.util.List;

/**
 * One page of the user's agreements.
 */
public class AgreementResponse {

    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    /**
     * feedbackStatus: 1 agreed, 2 objected, anything else not answered yet. lastConfirmTime is
     * null until the user has answered.
     */
    public static class ContentBean {

        private int messageId;
        private String messageTitle;
        private String lastPushTime;
        private String lastConfirmTime;
        private int feedbackStatus;

        public int getMessageId() {
            return messageId;
        }

        public String getMessageTitle() {
            return messageTitle;
        }

        public String getLastPushTime() {
            return lastPushTime;
        }

        public String getLastConfirmTime() {
            return lastConfirmTime;
        }

        public int getFeedbackStatus() {
            return feedbackStatus;
        }
    }
}
