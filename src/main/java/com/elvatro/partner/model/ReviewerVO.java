/*
 * Holds one reviewer's name, phone, role name, remark and url, all as text with getters only. A
 * missing value reads as null.
 */
package com.elvatro.partner.model;

public class ReviewerVO {
    private String remark;
    private String reviewer;
    private String reviewerPhone;
    private String roleName;
    private String url;

    public String getRemark() {
        return remark;
    }

    public String getReviewer() {
        return reviewer;
    }

    public String getReviewerPhone() {
        return reviewerPhone;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getUrl() {
        return url;
    }
}
