package com.elvatro.partner.model;

/**
 * A key/value option, such as an after-sale reason. ischeck is local selection state only.
 */
public class DBData {

    private String key;
    private String value;
    private boolean ischeck;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public boolean isIscheck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }
}
