/*
 * Holds only a user's mobile as text, read through its getter.
 */
package com.elvatro.partner.model;

public class RpmUserModel {
    private String mobile;

    public String getMobile() {
        return mobile;
    }
}
