/*
 * Holds one store change request as plain data: paired before and after values for address,
 * mobile, latitude, longitude, location text and province, city, region and town codes. It also
 * holds the applicant, the handler and the review outcome. Every member is a bare getter or setter
 * with no checks, copies or derived values. Nothing keeps a before field and its after field
 * consistent, nor the review status and the reject reason, so callers must fill and read them
 * together.
 */
package com.elvatro.partner.model;

import java.io.Serializable;

/**
 * Java serialization applies because every field is an int or a String. The serialized form's
 * version id is derived by the runtime from the class structure, so adding, removing or retyping a
 * field changes it, and instances serialized earlier no longer read back.
 */
public class StoreModifyApplyInfo implements Serializable {
    /**
     * Region codes are primitive ints, so an unset code reads as 0 and cannot be told apart from a
     * code that was explicitly set to 0.
     */
    private int afterCityCode;
    /**
     * Coordinates stay as text: a value such as "31.23" is stored verbatim with no parsing or
     * range check, so callers convert it before doing any arithmetic.
     */
    private String afterLat;
    private String afterLng;
    private int afterProvinceCode;
    private int afterRegionCode;
    private int afterTownCode;
    /**
     * applyId is an int while applyUserId is a String, so the two identifiers cannot be passed for
     * one another.
     */
    private int applyId;
    private String applyUserId;
    private String beforeAddress;
    private int beforeCityCode;
    private String beforeLat;
    private String beforeLng;
    private int beforeProvinceCode;
    private int beforeRegionCode;
    private int beforeTownCode;
    private String clientName;
    /**
     * handlerId is an int like storeId. The handler's mobile field is declared below its
     * accessors, which Java allows, since field order inside a class does not affect access.
     */
    private int handlerId;

    public String getHandlerMobile() {
        return handlerMobile;
    }

    public void setHandlerMobile(String handlerMobile) {
        this.handlerMobile = handlerMobile;
    }

    private String handlerMobile;
    private String handlerNickname;
    /**
     * rejectReason is independent of reviewStatus: setting either leaves the other untouched, so
     * an old reason stays until it is explicitly overwritten.
     */
    private String rejectReason;
    /**
     * No status constants exist here, so the meaning of each int value is defined elsewhere; an
     * unset status reads as 0.
     */
    private int reviewStatus;
    private int storeId;
    private String storesName;

    private String afterAddress;
    private String afterMobile;
    private String beforeMobile;


    /**
     * Location text is kept apart from the address and coordinate fields; setting one never
     * updates the others.
     */
    private String afterLocation;
    private String beforeLocation;

    public int getAfterCityCode() {
        return afterCityCode;
    }

    public void setAfterCityCode(int afterCityCode) {
        this.afterCityCode = afterCityCode;
    }

    public String getAfterLat() {
        return afterLat;
    }

    /**
     * Setters assign the reference as given, so null or an empty string is stored without
     * complaint.
     */
    public void setAfterLat(String afterLat) {
        this.afterLat = afterLat;
    }

    public String getAfterLng() {
        return afterLng;
    }

    public void setAfterLng(String afterLng) {
        this.afterLng = afterLng;
    }

    public int getAfterProvinceCode() {
        return afterProvinceCode;
    }

    public void setAfterProvinceCode(int afterProvinceCode) {
        this.afterProvinceCode = afterProvinceCode;
    }

    public int getAfterRegionCode() {
        return afterRegionCode;
    }

    public void setAfterRegionCode(int afterRegionCode) {
        this.afterRegionCode = afterRegionCode;
    }

    public int getAfterTownCode() {
        return afterTownCode;
    }

    public void setAfterTownCode(int afterTownCode) {
        this.afterTownCode = afterTownCode;
    }

    public int getBeforeCityCode() {
        return beforeCityCode;
    }

    public void setBeforeCityCode(int beforeCityCode) {
        this.beforeCityCode = beforeCityCode;
    }

    public String getBeforeLat() {
        return beforeLat;
    }

    public void setBeforeLat(String beforeLat) {
        this.beforeLat = beforeLat;
    }

    public String getBeforeLng() {
        return beforeLng;
    }

    public void setBeforeLng(String beforeLng) {
        this.beforeLng = beforeLng;
    }

    public int getBeforeProvinceCode() {
        return beforeProvinceCode;
    }

    public void setBeforeProvinceCode(int beforeProvinceCode) {
        this.beforeProvinceCode = beforeProvinceCode;
    }

    public int getBeforeRegionCode() {
        return beforeRegionCode;
    }

    public void setBeforeRegionCode(int beforeRegionCode) {
        this.beforeRegionCode = beforeRegionCode;
    }

    public int getBeforeTownCode() {
        return beforeTownCode;
    }

    public void setBeforeTownCode(int beforeTownCode) {
        this.beforeTownCode = beforeTownCode;
    }

    public String getAfterAddress() {
        return afterAddress;
    }

    public void setAfterAddress(String afterAddress) {
        this.afterAddress = afterAddress;
    }

    public String getAfterMobile() {
        return afterMobile;
    }

    public void setAfterMobile(String afterMobile) {
        this.afterMobile = afterMobile;
    }

    public int getApplyId() {
        return applyId;
    }

    public void setApplyId(int applyId) {
        this.applyId = applyId;
    }

    public String getBeforeAddress() {
        return beforeAddress;
    }

    public void setBeforeAddress(String beforeAddress) {
        this.beforeAddress = beforeAddress;
    }

    public String getBeforeMobile() {
        return beforeMobile;
    }

    public void setBeforeMobile(String beforeMobile) {
        this.beforeMobile = beforeMobile;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public int getHandlerId() {
        return handlerId;
    }

    public void setHandlerId(int handlerId) {
        this.handlerId = handlerId;
    }

    public String getHandlerNickname() {
        return handlerNickname;
    }

    public void setHandlerNickname(String handlerNickname) {
        this.handlerNickname = handlerNickname;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }

    public int getReviewStatus() {
        return reviewStatus;
    }

    public void setReviewStatus(int reviewStatus) {
        this.reviewStatus = reviewStatus;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public String getStoresName() {
        return storesName;
    }

    public void setStoresName(String storesName) {
        this.storesName = storesName;
    }

    public String getApplyUserId() {
        return applyUserId;
    }

    public void setApplyUserId(String applyUserId) {
        this.applyUserId = applyUserId;
    }

    public String getAfterLocation() {
        return afterLocation;
    }

    public void setAfterLocation(String afterLocation) {
        this.afterLocation = afterLocation;
    }

    public String getBeforeLocation() {
        return beforeLocation;
    }

    public void setBeforeLocation(String beforeLocation) {
        this.beforeLocation = beforeLocation;
    }
}
