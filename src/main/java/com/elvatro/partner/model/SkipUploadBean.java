/*
 * Holds two String values, skip_key and skip_day, through plain accessors; both stay null until
 * their setters run.
 */
package com.elvatro.partner.model;

public class SkipUploadBean {
    private String skip_key;
    private String skip_day;

    public String getSkip_day() {
        return skip_day;
    }

    public void setSkip_day(String skip_day) {
        this.skip_day = skip_day;
    }

    public String getSkip_key() {
        return skip_key;
    }

    public void setSkip_key(String skip_key) {
        this.skip_key = skip_key;
    }
}
