/*
 * Holds one group's report figures as a mutable bean. Almost every value is a String, including
 * prices, counts, percentages and money, while hasChildren is a primitive boolean. A caller fills
 * the object through setters and reads it back through getters, with no parsing, validation or
 * derivation in between. Each amount and its paired rate are therefore independent and stay
 * consistent only if the producer sets both.
 */
package com.elvatro.partner.model;

public class GroupReport {

    private String avgPrice;
    private String groupId;
    private String groupName;
    private String groupType;
    private String ndtPercent;
    private String storeNum;
    private String totalMoney;
    private String newIncreaseStoreCount;
    /**
     * As a primitive boolean, an unset value reads as false rather than null. With the getter
     * named isHasChildren, JavaBeans introspection reports the property as hasChildren.
     */
    private boolean hasChildren;
    /**
     * 已追gmv
     */
    private String chaseGmv;
    /**
     * 已追gmv占比
     */
    private String chaseRate;
    /**
     * 未追gmv
     */
    private String notChaseGmv;
    /**
     * 未追gmv占比
     */
    private String notChaseRate;
    /**
     * 月日达gmv
     */
    private String r1r4Gmv;
    /**
     * 月日达gmv占比
     */
    private String r1r4GmvRate;
    /**
     * These two follow the same pattern as the other amount and rate pairs: two separate strings
     * with no computed link between them.
     */
    private String r5Gmv;
    private String r5GmvRate;
    /**
     * 周转现结gmv
     */
    private String r8Gmv;
    /**
     * 周转现结gmv占比
     */
    private String r8GmvRate;


    /**
     * Free text with no set of allowed values enforced here.
     */
    private String groupStatus;

    public String getAvgPrice() {
        return avgPrice;
    }

    public void setAvgPrice(String avgPrice) {
        this.avgPrice = avgPrice;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    /**
     * Stored as text, so a caller ordering groups by it must parse it first; as strings, "10"
     * sorts before "9".
     */
    public String getNdtPercent() {
        return ndtPercent;
    }

    public void setNdtPercent(String ndtPercent) {
        this.ndtPercent = ndtPercent;
    }

    public String getStoreNum() {
        return storeNum;
    }

    public void setStoreNum(String storeNum) {
        this.storeNum = storeNum;
    }

    /**
     * Nothing here sums other fields into totalMoney; it returns only what was set.
     */
    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getNewIncreaseStoreCount() {
        return newIncreaseStoreCount;
    }

    public void setNewIncreaseStoreCount(String newIncreaseStoreCount) {
        this.newIncreaseStoreCount = newIncreaseStoreCount;
    }

    public boolean isHasChildren() {
        return hasChildren;
    }

    public void setHasChildren(boolean hasChildren) {
        this.hasChildren = hasChildren;
    }

    public String getChaseGmv() {
        return chaseGmv;
    }

    /**
     * Does not update notChaseGmv or either rate, so a caller changing the chased amount must set
     * the related fields too.
     */
    public void setChaseGmv(String chaseGmv) {
        this.chaseGmv = chaseGmv;
    }

    public String getChaseRate() {
        return chaseRate;
    }

    public void setChaseRate(String chaseRate) {
        this.chaseRate = chaseRate;
    }

    public String getNotChaseGmv() {
        return notChaseGmv;
    }

    public void setNotChaseGmv(String notChaseGmv) {
        this.notChaseGmv = notChaseGmv;
    }

    public String getNotChaseRate() {
        return notChaseRate;
    }

    public void setNotChaseRate(String notChaseRate) {
        this.notChaseRate = notChaseRate;
    }

    public String getR1r4Gmv() {
        return r1r4Gmv;
    }

    public void setR1r4Gmv(String r1r4Gmv) {
        this.r1r4Gmv = r1r4Gmv;
    }

    public String getR1r4GmvRate() {
        return r1r4GmvRate;
    }

    public void setR1r4GmvRate(String r1r4GmvRate) {
        this.r1r4GmvRate = r1r4GmvRate;
    }

    /**
     * Returns null until setR5Gmv is called, and it is not recomputed when any other amount
     * changes.
     */
    public String getR5Gmv() {
        return r5Gmv;
    }

    public void setR5Gmv(String r5Gmv) {
        this.r5Gmv = r5Gmv;
    }

    public String getR5GmvRate() {
        return r5GmvRate;
    }

    public void setR5GmvRate(String r5GmvRate) {
        this.r5GmvRate = r5GmvRate;
    }

    public String getR8Gmv() {
        return r8Gmv;
    }

    public void setR8Gmv(String r8Gmv) {
        this.r8Gmv = r8Gmv;
    }

    public String getR8GmvRate() {
        return r8GmvRate;
    }

    public void setR8GmvRate(String r8GmvRate) {
        this.r8GmvRate = r8GmvRate;
    }

    public String getGroupStatus() {
        return groupStatus;
    }

    public void setGroupStatus(String groupStatus) {
        this.groupStatus = groupStatus;
    }
}
