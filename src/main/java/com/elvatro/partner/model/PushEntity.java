/*
 * Holds a push's title and content, plus an ext object carrying sourceType. getExt returns null
 * when ext is absent, so check it before reading sourceType.
 */
package com.elvatro.partner.model;

/**
 * Custom push message, parsed from JSON with Gson.
 */
public class PushEntity {
    private String content;
    private ExtBean ext;
    private String title;

    public String getContent() {
        return content;
    }

    public ExtBean getExt() {
        return ext;
    }

    public String getTitle() {
        return title;
    }

    public static class ExtBean {
        private String sourceType;

        public String getSourceType() {
            return sourceType;
        }
    }
}
