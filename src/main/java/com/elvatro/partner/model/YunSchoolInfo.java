/*
 * Holds a single URL string, read through its getter; it is null when unset.
 */
package com.elvatro.partner.model;

public class YunSchoolInfo {
    private String url;

    public String getUrl() {
        return url;
    }
}
