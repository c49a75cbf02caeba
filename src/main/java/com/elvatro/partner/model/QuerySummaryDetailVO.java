/*
 * Carries the detail of one visit summary: store and contact fields, result texts, start and end
 * sign-in data and two string lists, all behind plain getters and setters. The object computes and
 * checks nothing, and keeps each value as given, with times and distances as text. It implements
 * Serializable, and its String and ArrayList of String fields are serializable types, so an
 * instance can pass through Java serialization.
 */
package com.elvatro.partner.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No constructor is declared, so both lists start null rather than empty, and readers meet null
 * until the setters run.
 */
public class QuerySummaryDetailVO implements Serializable {

    private String id;
    private String storeName;
    private String contactsName;
    private String keyPerson;

    private String resultSummary;
    /**
     * Plain text; its order relative to the sign-in times is not checked.
     */
    private String visitLastTime;

    private String signInStartTime;
    private String signInStartDistance;
    private String signInStartAddress;

    /**
     * End sign-in fields are set independently of the start group, so a record can carry an end
     * time with no start time.
     */
    private String signInEndTime;
    private String signInEndDistance;
    private String signInEndType;
    private String signInEndAddress;
    /**
     * Held as a string; nothing here loads or checks its content.
     */
    private String signInEndImage;

    private String resultType;
    /**
     * Held as text rather than a boolean, so whatever values the producer uses are stored
     * unchanged.
     */
    private String effectiveVisit;

    /**
     * Declared as ArrayList, so setTargetTypeList accepts only that class. Duplicates and order
     * are kept as supplied.
     */
    private ArrayList<String> targetTypeList;

    private String storeId;

    /**
     * Same rules as targetTypeList: null until set, stored by reference, and duplicates kept.
     */
    private ArrayList<String> majorCategoryNames;

    public String getContactsName() {
        return contactsName;
    }

    public void setContactsName(String contactsName) {
        this.contactsName = contactsName;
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

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    /**
     * Returns the stored list, so edits made through it change this object.
     */
    public ArrayList<String> getTargetTypeList() {
        return targetTypeList;
    }

    /**
     * Keeps the caller's reference rather than a copy.
     */
    public void setTargetTypeList(ArrayList<String> targetTypeList) {
        this.targetTypeList = targetTypeList;
    }

    public String getVisitLastTime() {
        return visitLastTime;
    }

    public void setVisitLastTime(String visitLastTime) {
        this.visitLastTime = visitLastTime;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public ArrayList<String> getMajorCategoryNames() {
        return majorCategoryNames;
    }

    public void setMajorCategoryNames(ArrayList<String> majorCategoryNames) {
        this.majorCategoryNames = majorCategoryNames;
    }

   public String getSignInEndImage() {
        return signInEndImage;
    }

    public void setSignInEndImage(String signInEndImage) {
        this.signInEndImage = signInEndImage;
    }

}
