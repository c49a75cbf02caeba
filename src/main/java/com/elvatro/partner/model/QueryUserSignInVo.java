/*
 * Carries a status, a summary id, a summary type and a store id as Strings through plain getters
 * and setters with no checks. It implements Serializable, and all of its String fields are
 * serializable, so an instance can be written whole to an object stream.
 */
package com.elvatro.partner.model;

import java.io.Serializable;

public class QueryUserSignInVo implements Serializable {

    private String status;
    private String summaryId;
    private String summaryType;
    private String storeId;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSummaryId() {
        return summaryId;
    }

    public void setSummaryId(String summaryId) {
        this.summaryId = summaryId;
    }

    public String getSummaryType() {
        return summaryType;
    }

    public void setSummaryType(String summaryType) {
        this.summaryType = summaryType;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }
}
