/*
 * Holds an account name, a position and a userId. userId is text here, not an int.
 */
package com.elvatro.partner.model;

public class RpAccountInfo {
    private String accountName;
    private String position;
    private String userId;

    public String getAccountName() {
        return accountName;
    }

    public String getPosition() {
        return position;
    }

    public String getUserId() {
        return userId;
    }
}
