/*
 * Holds the details of one apply record: the applicant, brand, area, creation, pass and reject
 * times, a status, a telephone, reviewer entries, one RuleStore and a list of RuleStores. Each
 * member is a field with a plain getter and setter. The object does no checks of its own, and any
 * link between fields is left to the code that fills it.
 */
package com.elvatro.partner.model;

import java.util.ArrayList;

public class RuleGoodsApplyDetailModel {
    /**
     * The reviewer list is stored and returned by reference, so adding to the list returned by
     * getReviewerVoS changes this object.
     */
    private ArrayList<ReviewerVO> reviewerVoS;
    private String applyNickName;
    private String area;
    private String brandName;
    /**
     * The quantity is a String and is not tied to the size of byRuleStores. A value of "3" can sit
     * beside a list of any length or a null list.
     */
    private String byRuleStoreQuantity;
    private String createAt;
    private String handlerQpNickname;
    /**
     * passTime and rejectTime are independent of each other. Nothing here stops both from being
     * set or relates either one to status.
     */
    private String passTime;
    private String rejectTime;
    /**
     * This single RuleStore is held apart from the byRuleStores list, and setting it does not add
     * it to that list.
     */
    private RuleStore ruleStore;
    private String status;
    private String telephone;
    /**
     * Stored and returned by reference like the reviewer list, so changes to the returned list
     * change this object.
     */
    private ArrayList<RuleStore>byRuleStores;

    public String getApplyNickName() {
        return applyNickName;
    }

    public void setApplyNickName(String applyNickName) {
        this.applyNickName = applyNickName;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getByRuleStoreQuantity() {
        return byRuleStoreQuantity;
    }

    public void setByRuleStoreQuantity(String byRuleStoreQuantity) {
        this.byRuleStoreQuantity = byRuleStoreQuantity;
    }

    public String getCreateAt() {
        return createAt;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public String getHandlerQpNickname() {
        return handlerQpNickname;
    }

    public void setHandlerQpNickname(String handlerQpNickname) {
        this.handlerQpNickname = handlerQpNickname;
    }

    public String getPassTime() {
        return passTime;
    }

    public void setPassTime(String passTime) {
        this.passTime = passTime;
    }

    public String getRejectTime() {
        return rejectTime;
    }

    public void setRejectTime(String rejectTime) {
        this.rejectTime = rejectTime;
    }

    public RuleStore getRuleStore() {
        return ruleStore;
    }

    public void setRuleStore(RuleStore ruleStore) {
        this.ruleStore = ruleStore;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<ReviewerVO> getReviewerVoS() {
        return reviewerVoS;
    }

    public void setReviewerVoS(ArrayList<ReviewerVO> reviewerVoS) {
        this.reviewerVoS = reviewerVoS;
    }

    public ArrayList<RuleStore> getByRuleStores() {
        return byRuleStores;
    }

    public void setByRuleStores(ArrayList<RuleStore> byRuleStores) {
        this.byRuleStores = byRuleStores;
    }
}
