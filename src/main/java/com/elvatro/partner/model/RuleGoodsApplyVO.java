/*
 * Holds one row: applyId, the applicant's nickname, brand and store names, creation time and
 * byRuleStoreQuantity, all as text. The quantity must be parsed before any arithmetic.
 */
package com.elvatro.partner.model;

public class RuleGoodsApplyVO {
    private String applyId;
    private String applyNickName;
    private String brandName;
    private String byRuleStoreQuantity;
    private String createdAt;
    private String storeName;

    public String getApplyId() {
        return applyId;
    }

    public String getApplyNickName() {
        return applyNickName;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getByRuleStoreQuantity() {
        return byRuleStoreQuantity;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getStoreName() {
        return storeName;
    }
}
