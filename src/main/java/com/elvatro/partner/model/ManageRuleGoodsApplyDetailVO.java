/*
 * Holds the details of one apply record: nicknames, area, brand, telephone, creation, pass and
 * cancel time strings, and two RuleStore references. It has plain accessors only, and the time
 * values are Strings that are not parsed here.
 */
package com.elvatro.partner.model;

public class ManageRuleGoodsApplyDetailVO {

    private String applyNickName;
    private String area;
    private String brandName;
    /**
     * byRuleStore and ruleStore are two separate fields of the same type. Setting one leaves the
     * other untouched, and either can be null.
     */
    private RuleStore byRuleStore;
    private String cancelTime;
    private String createAt;
    private String handlerQpNickname;
    private String passTime;
    private RuleStore ruleStore;
    private String telephone;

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

    public RuleStore getByRuleStore() {
        return byRuleStore;
    }

    public void setByRuleStore(RuleStore byRuleStore) {
        this.byRuleStore = byRuleStore;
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

    /**
     * cancelTime's accessors come last, after telephone, although the field is declared among the
     * time fields. Member order has no effect.
     */
    public String getCancelTime() {
        return cancelTime;
    }

    public void setCancelTime(String cancelTime) {
        this.cancelTime = cancelTime;
    }
}
