/*
 * Holds one summary record as plain mutable state: each property is a private field with a getter
 * that returns it and a setter that replaces it, with no validation, defaults or derived values.
 * Except for the target type list, every value is kept as a String, so times, distances and status
 * values come in and go out as text. Any parsing or comparison is left to the caller, and a field
 * that was never set reads back as null.
 */
package com.elvatro.partner.model;

import java.util.ArrayList;

public class QuerySummaryVO {
    /**
     * The getter and setter pass this same list reference without copying it, so a change made
     * through either one shows up in the object. The list stays null until it is set.
     */
    private ArrayList<String> targetTypeList;

    /**
     * Kept as text rather than as a time type. The class never parses it, so its format is
     * whatever the caller stored.
     */
    private String accompanyTime;

    private String carrySamples;
    private String carrySk;
    private String contactsName;
    private String contactsPhone;
    /**
     * Distance is a String, so a numeric sort or range check must parse it first. For example,
     * "10" sorts before "9" as text because '1' is less than '9'.
     */
    private String distance;
    /**
     * Held as a String rather than a boolean or number. Nothing here limits it to a fixed set of
     * values, so readers must compare against the exact text that was stored.
     */
    private String effectiveVisit;
    private String id;
    private String keyPerson;
    private String resultSummary;
    private String resultType;


    private String salesUsername;
    /**
     * Also a String, with no accepted values enforced. A null value only means it was never set,
     * not that the button state is false.
     */
    private String showCanAccompanyBtn;
    private String status;

    private String storeName;
    private String visitLastTime;
    /**
     * Sign-in start time, end time and end type are independent Strings. Nothing checks that the
     * end comes after the start or that an end type is set only when an end time is.
     */
    private String signInStartTime;
    private String signInEndTime;
    private String signInEndType;

    private String trainingPlanSummary;
    private String darkSpotSummary;
    private String highlightsSummary;
    private String effectiveAccompanyVisit;
    /**
     * storeId and storeName are not linked. Setting one leaves the other unchanged, so callers
     * must keep the pair consistent.
     */
    private String storeId;
    private String salesVisitUsername;
    private String onSiteOrder;


    public String getContactsName() {
        return contactsName;
    }

    public void setContactsName(String contactsName) {
        this.contactsName = contactsName;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getEffectiveVisit() {
        return effectiveVisit;
    }

    public void setEffectiveVisit(String effectiveVisit) {
        this.effectiveVisit = effectiveVisit;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKeyPerson() {
        return keyPerson;
    }

    public void setKeyPerson(String keyPerson) {
        this.keyPerson = keyPerson;
    }

    public String getResultSummary() {
        return resultSummary;
    }

    public void setResultSummary(String resultSummary) {
        this.resultSummary = resultSummary;
    }

    public String getResultType() {
        return resultType;
    }

    public void setResultType(String resultType) {
        this.resultType = resultType;
    }

    public String getSalesUsername() {
        return salesUsername;
    }

    public void setSalesUsername(String salesUsername) {
        this.salesUsername = salesUsername;
    }

    public String getShowCanAccompanyBtn() {
        return showCanAccompanyBtn;
    }

    public void setShowCanAccompanyBtn(String showCanAccompanyBtn) {
        this.showCanAccompanyBtn = showCanAccompanyBtn;
    }

    public String getSignInEndTime() {
        return signInEndTime;
    }

    public void setSignInEndTime(String signInEndTime) {
        this.signInEndTime = signInEndTime;
    }

    public String getSignInEndType() {
        return signInEndType;
    }

    public void setSignInEndType(String signInEndType) {
        this.signInEndType = signInEndType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getVisitLastTime() {
        return visitLastTime;
    }

    public void setVisitLastTime(String visitLastTime) {
        this.visitLastTime = visitLastTime;
    }

    public String getSignInStartTime() {
        return signInStartTime;
    }

    public void setSignInStartTime(String signInStartTime) {
        this.signInStartTime = signInStartTime;
    }

    public String getContactsPhone() {
        return contactsPhone;
    }

    public void setContactsPhone(String contactsPhone) {
        this.contactsPhone = contactsPhone;
    }

    public ArrayList<String> getTargetTypeList() {
        return targetTypeList;
    }

    public void setTargetTypeList(ArrayList<String> targetTypeList) {
        this.targetTypeList = targetTypeList;
    }

    public String getAccompanyTime() {
        return accompanyTime;
    }

    public void setAccompanyTime(String accompanyTime) {
        this.accompanyTime = accompanyTime;
    }

    public String getCarrySamples() {
        return carrySamples;
    }

    public void setCarrySamples(String carrySamples) {
        this.carrySamples = carrySamples;
    }

    public String getCarrySk() {
        return carrySk;
    }

    public void setCarrySk(String carrySk) {
        this.carrySk = carrySk;
    }

    public String getDarkSpotSummary() {
        return darkSpotSummary;
    }

    public void setDarkSpotSummary(String darkSpotSummary) {
        this.darkSpotSummary = darkSpotSummary;
    }

    public String getEffectiveAccompanyVisit() {
        return effectiveAccompanyVisit;
    }

    public void setEffectiveAccompanyVisit(String effectiveAccompanyVisit) {
        this.effectiveAccompanyVisit = effectiveAccompanyVisit;
    }

    public String getHighlightsSummary() {
        return highlightsSummary;
    }

    public void setHighlightsSummary(String highlightsSummary) {
        this.highlightsSummary = highlightsSummary;
    }

    public String getOnSiteOrder() {
        return onSiteOrder;
    }

    public void setOnSiteOrder(String onSiteOrder) {
        this.onSiteOrder = onSiteOrder;
    }

    public String getSalesVisitUsername() {
        return salesVisitUsername;
    }

    public void setSalesVisitUsername(String salesVisitUsername) {
        this.salesVisitUsername = salesVisitUsername;
    }

    public String getTrainingPlanSummary() {
        return trainingPlanSummary;
    }

    public void setTrainingPlanSummary(String trainingPlanSummary) {
        this.trainingPlanSummary = trainingPlanSummary;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }
}
