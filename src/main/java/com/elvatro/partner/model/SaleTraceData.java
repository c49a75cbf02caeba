/*
 * Holds a store's identity, contact data, region codes and names, coordinates, images, handler and
 * qp details and sales figures, plus a checked flag. Region data comes in code-and-name pairs from
 * province through city and region to town, and each half of a pair has its own setter. Most
 * fields are text; handleId and status are ints, and checked is a boolean. Fields without setters
 * can be set only by reflection or by Java deserialization restoring the object.
 */
package com.elvatro.partner.model;

import java.io.Serializable;

/**
 * A store (or store application) as shown in the store lists and edited on the store form.
 * Serializable: it travels in Intents and map-marker Bundles. StoreDetailModel extends it.
 * checked is local selection state only.
 */
public class SaleTraceData implements Serializable {
    /**
     * No serialVersionUID is declared, so the runtime derives one from the class's members. Adding
     * or removing a field here changes it, and a copy serialized with the old shape then fails to
     * read back with InvalidClassException.
     */
    private String address;
    /**
     * Not transient, so the flag is written and restored with the object. A copy read back from an
     * Intent or Bundle keeps its checked state.
     */
    private boolean checked;
    private String cityCode;
    private String cityName;
    private String consignee;
    /**
     * An int with no setter, so an absent handler id reads as 0 and cannot be told apart from a
     * real 0.
     */
    private int handleId;
    private String handleMobile;
    private String handleName;
    /**
     * img, imgUrl and img_url are three separate fields. setImg writes only img, and nothing here
     * copies one into another.
     */
    private String img;
    private String imgUrl;
    private String lastSignTime;
    private String lastTrxTime;
    /**
     * lat and lng are text, so they must be parsed before use as coordinates. Both are null until
     * set.
     */
    private String lat;
    private String level;
    private String lng;
    private String mobile;
    private String nature;
    private String provinceCode;
    private String provinceName;
    private String qpAddress;
    private String qpCreateTime;
    private String qpMobile;
    private String qpName;
    /**
     * Each region code has a matching name field, and their setters change one without the other.
     * A caller changing a region must set both, or the code and name disagree.
     */
    private String regionCode;
    private String regionName;
    private String rejectReason;
    private String remark;
    private String saleGroupName;
    private String saleUserName;
    /**
     * An int with no setter, so a missing status reads as 0.
     */
    private int status;
    private String storeApplyId;
    /**
     * storeId and storeApplyId are separate fields with separate setters, so either may be null
     * while the other is set.
     */
    private String storeId;
    private String storeName;
    private String tel;
    private String totalGmv;
    private String townCode;
    private String townName;
    private String type;
    /**
     * id, name, img_url, login_count, order_count and order_money sit beside storeId, storeName
     * and imgUrl. No method here maps one set onto the other.
     */
    private String id;
    private String img_url;
    private String login_count;
    private String name;
    private String order_count;
    private String order_money;
    private String qpLevel;
    /**
     * Text with no setter, unlike the int handleId.
     */
    private String userId;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public int getHandleId() {
        return handleId;
    }

    public String getHandleMobile() {
        return handleMobile;
    }

    public String getHandleName() {
        return handleName;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLastSignTime() {
        return lastSignTime;
    }

    public String getLastTrxTime() {
        return lastTrxTime;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLevel() {
        return level;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNature() {
        return nature;
    }

    public void setNature(String nature) {
        this.nature = nature;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getQpAddress() {
        return qpAddress;
    }

    public String getQpCreateTime() {
        return qpCreateTime;
    }

    public String getQpMobile() {
        return qpMobile;
    }

    public String getQpName() {
        return qpName;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSaleGroupName() {
        return saleGroupName;
    }

    public String getSaleUserName() {
        return saleUserName;
    }

    public int getStatus() {
        return status;
    }

    public String getStoreApplyId() {
        return storeApplyId;
    }

    public void setStoreApplyId(String storeApplyId) {
        this.storeApplyId = storeApplyId;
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

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getTotalGmv() {
        return totalGmv;
    }

    public String getTownCode() {
        return townCode;
    }

    public void setTownCode(String townCode) {
        this.townCode = townCode;
    }

    public String getTownName() {
        return townName;
    }

    public void setTownName(String townName) {
        this.townName = townName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getLogin_count() {
        return login_count;
    }

    public String getName() {
        return name;
    }

    public String getOrder_count() {
        return order_count;
    }

    public String getOrder_money() {
        return order_money;
    }

    public String getQpLevel() {
        return qpLevel;
    }

    public String getUserId() {
        return userId;
    }
}
