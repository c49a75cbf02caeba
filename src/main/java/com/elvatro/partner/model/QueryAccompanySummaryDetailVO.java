/*
 * Carries the detail of one accompany summary: store identity, start and end sign-in data, several
 * summary texts and a list of feedback entries, each behind a plain getter and setter. No method
 * computes or checks anything. Every value is stored exactly as given, with times and distances
 * kept as text. The class implements Serializable, so an instance can go through Java
 * serialization when the elements of its feedback list are serializable.
 */
package com.elvatro.partner.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No constructor is declared, so a new instance has every field null until the setters fill it.
 */
public class QueryAccompanySummaryDetailVO  implements Serializable {

    private String salesUsername;
    private String storeName;
    private String storeId;
    private String carrySamples;
    private String carrySk;
    /**
     * The effective start and end values are text, with no format or pairing enforced between
     * them.
     */
    private String effectiveStartAccompanyVisit;
    private String effectiveEndAccompanyVisit;
    private String highlightsSummary;
    private String trainingPlanSummary;
    /**
     * accompanyTime and the sign-in times are independent strings; nothing checks that they agree.
     */
    private String accompanyTime;
    private String id;

    private String signInStartTime;
    /**
     * Distances are strings, so the units and numeric format come from whoever sets them and are
     * never parsed here.
     */
    private String signInStartDistance;
    private String signInStartAddress;

    /**
     * The end sign-in group mirrors the start group and adds a type and an image. The two groups
     * are set independently, so an end time can be present without a start time.
     */
    private String signInEndTime;
    private String signInEndDistance;
    private String signInEndType;
    private String signInEndAddress;
    /**
     * Held as a string; nothing here loads or checks its content.
     */
    private String signInEndImage;

    private String darkSpotSummary;

    private String salesVisitUsername;

    /**
     * Spelled saleVisit, unlike salesVisitUsername. The accessors follow the field name, so any
     * mapping by property name must use saleVisitSignInBeginTime.
     */
    private  String saleVisitSignInBeginTime;
    private String onSiteOrder;

    /**
     * Declared as ArrayList, so the setter accepts only that class and not other List types. It
     * stays null until setFeedBackList is called.
     */
    private ArrayList<VisitAccompanyFeedBackConstantVo> feedBackList;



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

    public String getEffectiveEndAccompanyVisit() {
        return effectiveEndAccompanyVisit;
    }

    public void setEffectiveEndAccompanyVisit(String effectiveEndAccompanyVisit) {
        this.effectiveEndAccompanyVisit = effectiveEndAccompanyVisit;
    }

    public String getEffectiveStartAccompanyVisit() {
        return effectiveStartAccompanyVisit;
    }

    public void setEffectiveStartAccompanyVisit(String effectiveStartAccompanyVisit) {
        this.effectiveStartAccompanyVisit = effectiveStartAccompanyVisit;
    }

    public String getHighlightsSummary() {
        return highlightsSummary;
    }

    public void setHighlightsSummary(String highlightsSummary) {
        this.highlightsSummary = highlightsSummary;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOnSiteOrder() {
        return onSiteOrder;
    }

    public void setOnSiteOrder(String onSiteOrder) {
        this.onSiteOrder = onSiteOrder;
    }

    public String getSaleVisitSignInBeginTime() {
        return saleVisitSignInBeginTime;
    }

    public void setSaleVisitSignInBeginTime(String saleVisitSignInBeginTime) {
        this.saleVisitSignInBeginTime = saleVisitSignInBeginTime;
    }

    public String getSalesUsername() {
        return salesUsername;
    }

    public void setSalesUsername(String salesUsername) {
        this.salesUsername = salesUsername;
    }

    public String getSalesVisitUsername() {
        return salesVisitUsername;
    }

    public void setSalesVisitUsername(String salesVisitUsername) {
        this.salesVisitUsername = salesVisitUsername;
    }

    public String getSignInEndAddress() {
        return signInEndAddress;
    }

    public void setSignInEndAddress(String signInEndAddress) {
        this.signInEndAddress = signInEndAddress;
    }

    public String getSignInEndDistance() {
        return signInEndDistance;
    }

    public void setSignInEndDistance(String signInEndDistance) {
        this.signInEndDistance = signInEndDistance;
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

    public String getSignInStartAddress() {
        return signInStartAddress;
    }

    public void setSignInStartAddress(String signInStartAddress) {
        this.signInStartAddress = signInStartAddress;
    }

    public String getSignInStartDistance() {
        return signInStartDistance;
    }

    public void setSignInStartDistance(String signInStartDistance) {
        this.signInStartDistance = signInStartDistance;
    }

    public String getSignInStartTime() {
        return signInStartTime;
    }

    public void setSignInStartTime(String signInStartTime) {
        this.signInStartTime = signInStartTime;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getTrainingPlanSummary() {
        return trainingPlanSummary;
    }

    public void setTrainingPlanSummary(String trainingPlanSummary) {
        this.trainingPlanSummary = trainingPlanSummary;
    }

    public String getSignInEndImage() {
        return signInEndImage;
    }

    public void setSignInEndImage(String signInEndImage) {
        this.signInEndImage = signInEndImage;
    }

    /**
     * Returns the stored list itself, so changes made through it change this object.
     */
    public ArrayList<VisitAccompanyFeedBackConstantVo> getFeedBackList() {
        return feedBackList;
    }

    /**
     * Stores the caller's reference, not a copy.
     */
    public void setFeedBackList(ArrayList<VisitAccompanyFeedBackConstantVo> feedBackList) {
        this.feedBackList = feedBackList;
    }
}
