/*
 * Holds one record of after-sales values as a mutable bean: arrival details, order and return
 * data, contact and address fields, outbound shipping, created and updated stamps, and repair
 * progress. Each field is reached only through its own getter and setter. No method reads or
 * combines another field, so there is no required call order, and a getter returns whatever the
 * last setter stored. Numeric fields start at 0 and reference fields at null. Times are kept as
 * Strings or untyped Objects, and nothing here parses or validates them.
 */
package com.elvatro.partner.model;

import java.util.List;

/**
 * No constructor is declared, so an instance is created with the implicit no-argument constructor
 * and then filled in through setters.
 */
public class ServiceVideo {

    /**
     * The arrival-record fields mix String times with int ids. An unset int id reads as 0, so from
     * this object alone an unset id cannot be told apart from a real id of 0.
     */
    private String assemblyArrivalRecord;
    private String arrivalRecordTime;
    private int arrivalRecordDealerId;
    private String deliveryNo;
    private int arrivalRecordUserId;
    private String consingOrderNumber;
    private String problemDescription;
    private int orderType;
    private String afterSalesNo;
    private String skuCode;
    /**
     * applyCount, arriveCount and effectiveCount are independent ints. Their setters store any
     * value, negatives included, and no method here relates one count to another.
     */
    private int applyCount;
    private int arriveCount;
    private int effectiveCount;
    private String afterSaleReason;
    private Object returnAllowed;
    private int statusInWarehouse;
    private String returnReason;
    private String returnReasonComment;
    private int checkStatus;
    /**
     * This is an int flag, not a Throwable, so getException returns a number and defaults to 0.
     */
    private int exception;
    private int additionalFlag;
    private int dealerId;
    private int dealerOutsourceFlag;
    private int orderStatus;
    private String customerId;
    private String contact;
    private String contactMobile;
    private String afterSalesAddress;
    private String afterSalesContact;
    private String afterSalesMobile;
    /**
     * imageUrls is a single String, separate from both arrivalExplainImages and the
     * arrivalExplainImageUrls list. No code here splits one form into another, so each must be set
     * on its own.
     */
    private String imageUrls;
    /**
     * The province, region and city codes are ints. An unset code reads as 0, and setting one code
     * does not change the others.
     */
    private int contactProvinceCode;
    private int contactRegionCode;
    private int contactCityCode;
    /**
     * check is a plain int kept apart from checkStatus; both default to 0 and are set
     * independently.
     */
    private int check;
    private int packageNum;
    private String packageUnit;
    /**
     * outboundDeliveryMethod and outboundStatus are int codes stored unchecked, while the provider
     * and push-house names are free Strings.
     */
    private int outboundDeliveryMethod;
    private String outboundProvider;
    private String outboundProviderName;
    private String outboundPushHouseName;
    private int outboundStatus;
    /**
     * outboundAt, repairFinishTime and returnAllowed are typed as Object while the other times are
     * Strings. They can therefore hold any value, and code reading them has to test or cast the
     * type itself.
     */
    private Object outboundAt;
    /**
     * addressJson keeps its text exactly as given and is never parsed here. It can therefore
     * disagree with the separate address, contact and region-code fields.
     */
    private String addressJson;
    private int repairAllowed;
    private int createdBy;
    /**
     * Each audit stamp pairs an int user id with a String time. The time is stored unparsed, so
     * its format is whatever the caller supplied.
     */
    private String createdAt;
    private int lastUpdatedBy;
    private String lastUpdatedAt;
    private int exceptionHandle;
    private int repairStatus;
    /**
     * repairMaster and repairCurrentMaster are separate ints; setting one leaves the other
     * unchanged.
     */
    private int repairMaster;
    private int repairCurrentMaster;
    private String repairStartTime;
    private Object repairFinishTime;
    private int repairReasonFlag;
    private String repairDescription;
    private int returnToFactory;
    private String machineRepairedVideoUrl;
    private String arrivalExplainImages;
    /**
     * The list is held by reference: setArrivalExplainImageUrls keeps the caller's list object and
     * getArrivalExplainImageUrls hands that same object back. Additions or removals made through
     * either side are seen by both. The field stays null until set.
     */
    private List<String> arrivalExplainImageUrls;
    private int responsibility;

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getProblemDescription() {
        return problemDescription;
    }

    public void setProblemDescription(String problemDescription) {
        this.problemDescription = problemDescription;
    }

    public String getAfterSalesNo() {
        return afterSalesNo;
    }

    public void setAfterSalesNo(String afterSalesNo) {
        this.afterSalesNo = afterSalesNo;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public int getApplyCount() {
        return applyCount;
    }

    public void setApplyCount(int applyCount) {
        this.applyCount = applyCount;
    }

    public int getArriveCount() {
        return arriveCount;
    }

    public void setArriveCount(int arriveCount) {
        this.arriveCount = arriveCount;
    }

    public int getEffectiveCount() {
        return effectiveCount;
    }

    public void setEffectiveCount(int effectiveCount) {
        this.effectiveCount = effectiveCount;
    }

    public String getAfterSaleReason() {
        return afterSaleReason;
    }

    public void setAfterSaleReason(String afterSaleReason) {
        this.afterSaleReason = afterSaleReason;
    }

    /**
     * Returns the stored Object with no conversion. A caller expecting a number or a boolean must
     * check the runtime type, and must allow for null when the setter was never called.
     */
    public Object getReturnAllowed() {
        return returnAllowed;
    }

    public void setReturnAllowed(Object returnAllowed) {
        this.returnAllowed = returnAllowed;
    }

    public int getStatusInWarehouse() {
        return statusInWarehouse;
    }

    public void setStatusInWarehouse(int statusInWarehouse) {
        this.statusInWarehouse = statusInWarehouse;
    }

    public String getReturnReason() {
        return returnReason;
    }

    public void setReturnReason(String returnReason) {
        this.returnReason = returnReason;
    }

    public String getReturnReasonComment() {
        return returnReasonComment;
    }

    public void setReturnReasonComment(String returnReasonComment) {
        this.returnReasonComment = returnReasonComment;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }

    public int getException() {
        return exception;
    }

    public void setException(int exception) {
        this.exception = exception;
    }

    public int getAdditionalFlag() {
        return additionalFlag;
    }

    public void setAdditionalFlag(int additionalFlag) {
        this.additionalFlag = additionalFlag;
    }

    public int getDealerId() {
        return dealerId;
    }

    public void setDealerId(int dealerId) {
        this.dealerId = dealerId;
    }

    public int getDealerOutsourceFlag() {
        return dealerOutsourceFlag;
    }

    public void setDealerOutsourceFlag(int dealerOutsourceFlag) {
        this.dealerOutsourceFlag = dealerOutsourceFlag;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getArrivalRecordUserId() {
        return arrivalRecordUserId;
    }

    public void setArrivalRecordUserId(int arrivalRecordUserId) {
        this.arrivalRecordUserId = arrivalRecordUserId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getContactMobile() {
        return contactMobile;
    }

    public void setContactMobile(String contactMobile) {
        this.contactMobile = contactMobile;
    }

    public String getAfterSalesAddress() {
        return afterSalesAddress;
    }

    public void setAfterSalesAddress(String afterSalesAddress) {
        this.afterSalesAddress = afterSalesAddress;
    }

    public String getAfterSalesContact() {
        return afterSalesContact;
    }

    public void setAfterSalesContact(String afterSalesContact) {
        this.afterSalesContact = afterSalesContact;
    }

    public String getAfterSalesMobile() {
        return afterSalesMobile;
    }

    public void setAfterSalesMobile(String afterSalesMobile) {
        this.afterSalesMobile = afterSalesMobile;
    }

    public String getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(String imageUrls) {
        this.imageUrls = imageUrls;
    }

    public int getContactProvinceCode() {
        return contactProvinceCode;
    }

    public void setContactProvinceCode(int contactProvinceCode) {
        this.contactProvinceCode = contactProvinceCode;
    }

    public int getContactRegionCode() {
        return contactRegionCode;
    }

    public void setContactRegionCode(int contactRegionCode) {
        this.contactRegionCode = contactRegionCode;
    }

    public int getContactCityCode() {
        return contactCityCode;
    }

    public void setContactCityCode(int contactCityCode) {
        this.contactCityCode = contactCityCode;
    }

    public int getCheck() {
        return check;
    }

    public void setCheck(int check) {
        this.check = check;
    }

    public int getPackageNum() {
        return packageNum;
    }

    public void setPackageNum(int packageNum) {
        this.packageNum = packageNum;
    }

    public String getPackageUnit() {
        return packageUnit;
    }

    public void setPackageUnit(String packageUnit) {
        this.packageUnit = packageUnit;
    }

    public int getOutboundDeliveryMethod() {
        return outboundDeliveryMethod;
    }

    public void setOutboundDeliveryMethod(int outboundDeliveryMethod) {
        this.outboundDeliveryMethod = outboundDeliveryMethod;
    }

    public String getOutboundProvider() {
        return outboundProvider;
    }

    public void setOutboundProvider(String outboundProvider) {
        this.outboundProvider = outboundProvider;
    }

    public String getOutboundProviderName() {
        return outboundProviderName;
    }

    public void setOutboundProviderName(String outboundProviderName) {
        this.outboundProviderName = outboundProviderName;
    }

    public String getOutboundPushHouseName() {
        return outboundPushHouseName;
    }

    public void setOutboundPushHouseName(String outboundPushHouseName) {
        this.outboundPushHouseName = outboundPushHouseName;
    }

    public int getOutboundStatus() {
        return outboundStatus;
    }

    public void setOutboundStatus(int outboundStatus) {
        this.outboundStatus = outboundStatus;
    }

    public Object getOutboundAt() {
        return outboundAt;
    }

    public void setOutboundAt(Object outboundAt) {
        this.outboundAt = outboundAt;
    }

    public String getAddressJson() {
        return addressJson;
    }

    public void setAddressJson(String addressJson) {
        this.addressJson = addressJson;
    }

    public int getRepairAllowed() {
        return repairAllowed;
    }

    public void setRepairAllowed(int repairAllowed) {
        this.repairAllowed = repairAllowed;
    }

    public int getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(int createdBy) {
        this.createdBy = createdBy;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public int getLastUpdatedBy() {
        return lastUpdatedBy;
    }

    public void setLastUpdatedBy(int lastUpdatedBy) {
        this.lastUpdatedBy = lastUpdatedBy;
    }

    public String getLastUpdatedAt() {
        return lastUpdatedAt;
    }

    public void setLastUpdatedAt(String lastUpdatedAt) {
        this.lastUpdatedAt = lastUpdatedAt;
    }


    /**
     * These accessors use the field's own spelling, consingOrderNumber, so any lookup of the
     * property by name must use that same spelling.
     */
    public String getConsingOrderNumber() {
        return consingOrderNumber;
    }

    public void setConsingOrderNumber(String consingOrderNumber) {
        this.consingOrderNumber = consingOrderNumber;
    }

    public String getArrivalRecordTime() {
        return arrivalRecordTime;
    }

    public void setArrivalRecordTime(String arrivalRecordTime) {
        this.arrivalRecordTime = arrivalRecordTime;
    }


    public String getAssemblyArrivalRecord() {
        return assemblyArrivalRecord;
    }

    public void setAssemblyArrivalRecord(String assemblyArrivalRecord) {
        this.assemblyArrivalRecord = assemblyArrivalRecord;
    }

    public int getArrivalRecordDealerId() {
        return arrivalRecordDealerId;
    }

    public void setArrivalRecordDealerId(int arrivalRecordDealerId) {
        this.arrivalRecordDealerId = arrivalRecordDealerId;
    }

    public String getArrivalExplainImages() {
        return arrivalExplainImages;
    }

    public void setArrivalExplainImages(String arrivalExplainImages) {
        this.arrivalExplainImages = arrivalExplainImages;
    }

    public int getExceptionHandle() {
        return exceptionHandle;
    }

    public void setExceptionHandle(int exceptionHandle) {
        this.exceptionHandle = exceptionHandle;
    }

    public String getDeliveryNo() {
        return deliveryNo;
    }

    public void setDeliveryNo(String deliveryNo) {
        this.deliveryNo = deliveryNo;
    }

    /**
     * These accessors come before the declaration of confirmToWarehouseTime further down. Java
     * resolves fields across the whole class body, so the order is legal, and the field still
     * starts as null.
     */
    public String getConfirmToWarehouseTime() {
        return confirmToWarehouseTime;
    }

    public void setConfirmToWarehouseTime(String confirmToWarehouseTime) {
        this.confirmToWarehouseTime = confirmToWarehouseTime;
    }

    private String confirmToWarehouseTime;

    public int getResponsibility() {
        return responsibility;
    }

    public void setResponsibility(int responsibility) {
        this.responsibility = responsibility;
    }

    public int getRepairStatus() {
        return repairStatus;
    }

    public void setRepairStatus(int repairStatus) {
        this.repairStatus = repairStatus;
    }

    public int getRepairMaster() {
        return repairMaster;
    }

    public void setRepairMaster(int repairMaster) {
        this.repairMaster = repairMaster;
    }

    public int getRepairCurrentMaster() {
        return repairCurrentMaster;
    }

    public void setRepairCurrentMaster(int repairCurrentMaster) {
        this.repairCurrentMaster = repairCurrentMaster;
    }

    public String getRepairStartTime() {
        return repairStartTime;
    }

    public void setRepairStartTime(String repairStartTime) {
        this.repairStartTime = repairStartTime;
    }

    /**
     * 免费维修
     */
    private int free;

    public int getFree() {
        return free;
    }

    public void setFree(int free) {
        this.free = free;
    }

    public int getRepairReasonFlag() {
        return repairReasonFlag;
    }

    public void setRepairReasonFlag(int repairReasonFlag) {
        this.repairReasonFlag = repairReasonFlag;
    }

    public String getRepairDescription() {
        return repairDescription;
    }

    public void setRepairDescription(String repairDescription) {
        this.repairDescription = repairDescription;
    }

    public int getReturnToFactory() {
        return returnToFactory;
    }

    public void setReturnToFactory(int returnToFactory) {
        this.returnToFactory = returnToFactory;
    }

    public Object getRepairFinishTime() {
        return repairFinishTime;
    }

    public void setRepairFinishTime(Object repairFinishTime) {
        this.repairFinishTime = repairFinishTime;
    }

    public String getMachineRepairedVideoUrl() {
        return machineRepairedVideoUrl;
    }

    public void setMachineRepairedVideoUrl(String machineRepairedVideoUrl) {
        this.machineRepairedVideoUrl = machineRepairedVideoUrl;
    }

    public List<String> getArrivalExplainImageUrls() {
        return arrivalExplainImageUrls;
    }

    /**
     * Passing null clears the field. No copy is taken, so the stored list remains the caller's own
     * object.
     */
    public void setArrivalExplainImageUrls(List<String> arrivalExplainImageUrls) {
        this.arrivalExplainImageUrls = arrivalExplainImageUrls;
    }


}
