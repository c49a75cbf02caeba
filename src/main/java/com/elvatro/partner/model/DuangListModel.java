package com.elvatro.partner.model;

import java.util.List;

/**
 * One page of Duang messages.
 */
public class DuangListModel {

    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    /**
     * A message in the list. confirmStatus "1" means it has been confirmed as read.
     */
    public static class ContentBean {

        private String id;
        private String title;
        private String content;
        private String pushTime;
        private String confirmStatus;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getPushTime() {
            return pushTime;
        }

        public String getConfirmStatus() {
            return confirmStatus;
        }
    }
}
