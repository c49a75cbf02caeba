/*
 * Collects one application record as mutable String properties and a single boolean. It holds
 * applicant identity and review status, and a location kept as parallel code and name fields at
 * the province, city, region and town levels. It also holds a separate self-mention location with
 * its own contact and time, plus bank and tax details. Setting a code never touches its name, so
 * each pair stays consistent only when callers set both. Getters return exactly what was last set:
 * null for any String never set and false for hasFence.
 */
package com.elvatro.partner.model;

/**
 * A plain mutable bean with no constructor logic, so a new instance has every String null and
 * hasFence false until the setters are called.
 */
public class QpApplyInfo {

    /**
     * 申请编号
     */
    private String applyId;

    /**
     * 团长id
     */
    private String groupId;

    /**
     * 团长名称
     */
    private String groupName;

    /**
     * 团长团队名称
     */
    private String qpTeamName;

    /**
     * 团长姓名
     */
    private String qpName;

    /**
     * 手机号
     */
    private String mobile;

    /**
     * 所在仓库
     */
    private String address;

    /**
     * 状态
     */
    private String status;

    /**
     * 驳回原因
     */
    private String rejectReason;

    /**
     * 经营性质
     */
    private String qpType;

    /**
     * 经营性质名称
     */
    private String qpTypeName;

    /**
     * 头像地址
     */
    private String avatar;

    /**
     * 所在城市
     */
    private String cityName;

    /**
     * The four code fields parallel provinceName, cityName, regionName and townName. Each field is
     * stored on its own, so a province code and province name can disagree if only one of them is
     * updated.
     */
    private String provinceCode;

    private String cityCode;

    private String regionCode;

    private String townCode;

    /**
     * 所在区县
     */
    private String regionName;
    /**
     * 所在省份
     */
    private String provinceName;

    /**
     * Completes the name side of the province, city, region and town chain, matching townCode, and
     * it too is set independently of its code.
     */
    private String townName;

    /**
     * A separate field from address. Each has its own setter and neither is filled from the other,
     * so one can be set while the other stays null.
     */
    private String receiveAddress;

    /**
     * Stored as given; no format check is made on the address text.
     */
    private String email;
    /**
     * A primitive boolean, so it reads false until setHasFence(true) is called and can never be
     * null. A false value therefore cannot tell "no fence" apart from "never set", unlike the
     * String fields, where null marks an unset value.
     */
    private boolean hasFence;



    /**
     * 自提信息
     */
    private String selfMentionName;

    /**
     * The self-mention location codes are kept apart from provinceCode through townCode, so the
     * pickup point can name a different place than the applicant's own location.
     */
    private String selfMentionProvinceCode;
    private String selfMentionCityCode;
    private String selfMentionRegionCode;
    private String selfMentionTownCode;


    /**
     * Names matching the self-mention codes above. They follow the same rule as the home location:
     * each code and name is set separately and nothing keeps the two in step.
     */
    private String selfMentionProvinceName;
    private String selfMentionCityName;
    private String selfMentionRegionName;
    private String selfMentionTownName;

    /**
     * A free-text address line stored beside the structured self-mention codes and names; it is
     * not assembled from them.
     */
    private String selfMentionAddress;

    /**
     * The pickup contact's name and phone are independent of mobile, so they may hold a different
     * person and number.
     */
    private String selfMentionContactName;

    private String selfMentionContactPhone;

    /**
     * The time text and its code form a pair like the location fields: they are set separately and
     * nothing checks that they match.
     */
    private String selfMentionPerformanceTime;
    private String selfMentionPerformanceTimeCode;

    /**
     * Account nature is plain text with no allowed values enforced here.
     */
    private String accountNature;
    /**
     * The bank fields follow a code-and-text pattern: bankCode with bankText, branchBankCode with
     * branchBankText, and the branch province and city codes with their text. The caller must set
     * both halves of each pair.
     */
    private String bankCode;
    private String bankText;
    private String branchBankAddress;
    private String branchBankCode;
    private String branchBankText;
    private String branchBankCityCode;
    private String branchBankCityText;
    private String branchBankProvinceCode;
    private String branchBankProvinceText;
    /**
     * cardNumber, payee and taxIdentification are plain text with no format or length check.
     * Keeping cardNumber as a String preserves any leading zeros that a numeric type would drop.
     */
    private String cardNumber;
    private String payee;
    private String taxIdentification;



    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getQpTeamName() {
        return qpTeamName;
    }

    public void setQpTeamName(String qpTeamName) {
        this.qpTeamName = qpTeamName;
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

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }

    public String getTownName() {
        return townName;
    }

    public void setTownName(String townName) {
        this.townName = townName;
    }

    public String getQpName() {
        return qpName;
    }

    public void setQpName(String qpName) {
        this.qpName = qpName;
    }

    public String getReceiveAddress() {
        return receiveAddress;
    }

    public void setReceiveAddress(String receiveAddress) {
        this.receiveAddress = receiveAddress;
    }

    public String getQpType() {
        return qpType;
    }

    public void setQpType(String qpType) {
        this.qpType = qpType;
    }

    public String getQpTypeName() {
        return qpTypeName;
    }

    public void setQpTypeName(String qpTypeName) {
        this.qpTypeName = qpTypeName;
    }

    public String getSelfMentionAddress() {
        return selfMentionAddress;
    }

    public void setSelfMentionAddress(String selfMentionAddress) {
        this.selfMentionAddress = selfMentionAddress;
    }

    public String getSelfMentionContactPhone() {
        return selfMentionContactPhone;
    }

    public void setSelfMentionContactPhone(String selfMentionContactPhone) {
        this.selfMentionContactPhone = selfMentionContactPhone;
    }

    public String getSelfMentionName() {
        return selfMentionName;
    }

    public void setSelfMentionName(String selfMentionName) {
        this.selfMentionName = selfMentionName;
    }

    public String getApplyId() {
        return applyId;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Accepts any text, because status is a String with no allowed set of values checked here.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getTownCode() {
        return townCode;
    }

    public void setTownCode(String townCode) {
        this.townCode = townCode;
    }

    public String getSelfMentionCityCode() {
        return selfMentionCityCode;
    }

    public void setSelfMentionCityCode(String selfMentionCityCode) {
        this.selfMentionCityCode = selfMentionCityCode;
    }

    public String getSelfMentionProvinceCode() {
        return selfMentionProvinceCode;
    }

    public void setSelfMentionProvinceCode(String selfMentionProvinceCode) {
        this.selfMentionProvinceCode = selfMentionProvinceCode;
    }

    public String getSelfMentionRegionCode() {
        return selfMentionRegionCode;
    }

    public void setSelfMentionRegionCode(String selfMentionRegionCode) {
        this.selfMentionRegionCode = selfMentionRegionCode;
    }

    public String getSelfMentionTownCode() {
        return selfMentionTownCode;
    }

    public void setSelfMentionTownCode(String selfMentionTownCode) {
        this.selfMentionTownCode = selfMentionTownCode;
    }

    public String getSelfMentionContactName() {
        return selfMentionContactName;
    }

    public void setSelfMentionContactName(String selfMentionContactName) {
        this.selfMentionContactName = selfMentionContactName;
    }

    public String getSelfMentionProvinceName() {
        return selfMentionProvinceName;
    }

    public void setSelfMentionProvinceName(String selfMentionProvinceName) {
        this.selfMentionProvinceName = selfMentionProvinceName;
    }

    public String getSelfMentionCityName() {
        return selfMentionCityName;
    }

    public void setSelfMentionCityName(String selfMentionCityName) {
        this.selfMentionCityName = selfMentionCityName;
    }

    public String getSelfMentionRegionName() {
        return selfMentionRegionName;
    }

    public void setSelfMentionRegionName(String selfMentionRegionName) {
        this.selfMentionRegionName = selfMentionRegionName;
    }

    public String getSelfMentionTownName() {
        return selfMentionTownName;
    }

    public void setSelfMentionTownName(String selfMentionTownName) {
        this.selfMentionTownName = selfMentionTownName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * The "is" prefix matches the boolean property hasFence, so tools following the JavaBeans
     * pattern for boolean getters see the property as hasFence.
     */
    public boolean isHasFence() {
        return hasFence;
    }

    public void setHasFence(boolean hasFence) {
        this.hasFence = hasFence;
    }

    public String getAccountNature() {
        return accountNature;
    }

    public void setAccountNature(String accountNature) {
        this.accountNature = accountNature;
    }

    public String getBankText() {
        return bankText;
    }

    public void setBankText(String bankText) {
        this.bankText = bankText;
    }

    public String getBranchBankAddress() {
        return branchBankAddress;
    }

    public void setBranchBankAddress(String branchBankAddress) {
        this.branchBankAddress = branchBankAddress;
    }

    public String getBranchBankCityText() {
        return branchBankCityText;
    }

    public void setBranchBankCityText(String branchBankCityText) {
        this.branchBankCityText = branchBankCityText;
    }

    public String getBranchBankProvinceText() {
        return branchBankProvinceText;
    }

    public void setBranchBankProvinceText(String branchBankProvinceText) {
        this.branchBankProvinceText = branchBankProvinceText;
    }

    public String getBranchBankText() {
        return branchBankText;
    }

    public void setBranchBankText(String branchBankText) {
        this.branchBankText = branchBankText;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getTaxIdentification() {
        return taxIdentification;
    }

    public void setTaxIdentification(String taxIdentification) {
        this.taxIdentification = taxIdentification;
    }

    public String getPayee() {
        return payee;
    }

    public void setPayee(String payee) {
        this.payee = payee;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBranchBankCityCode() {
        return branchBankCityCode;
    }

    public void setBranchBankCityCode(String branchBankCityCode) {
        this.branchBankCityCode = branchBankCityCode;
    }

    public String getBranchBankCode() {
        return branchBankCode;
    }

    public void setBranchBankCode(String branchBankCode) {
        this.branchBankCode = branchBankCode;
    }

    public String getBranchBankProvinceCode() {
        return branchBankProvinceCode;
    }

    public void setBranchBankProvinceCode(String branchBankProvinceCode) {
        this.branchBankProvinceCode = branchBankProvinceCode;
    }

    public String getSelfMentionPerformanceTime() {
        return selfMentionPerformanceTime;
    }

    public void setSelfMentionPerformanceTime(String selfMentionPerformanceTime) {
        this.selfMentionPerformanceTime = selfMentionPerformanceTime;
    }

    public String getSelfMentionPerformanceTimeCode() {
        return selfMentionPerformanceTimeCode;
    }

    public void setSelfMentionPerformanceTimeCode(String selfMentionPerformanceTimeCode) {
        this.selfMentionPerformanceTimeCode = selfMentionPerformanceTimeCode;
    }
}
