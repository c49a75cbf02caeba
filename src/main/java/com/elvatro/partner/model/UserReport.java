/*
 * Holds one sales report row as strings only: a sales person's identity, store counts, money
 * totals, and GMV figures with their rates. Nothing is parsed, summed or derived, so every amount,
 * count and rate comes in and goes out as text exactly as set.
 */
package com.elvatro.partner.model;

public class UserReport {
    /**
     * Prices are text: "12.50" is stored as is, so a caller must parse it, and handle null or
     * non-numeric values, before any arithmetic.
     */
    private String avgPrice;

    public String getAvgPrice() {
        return avgPrice;
    }

    public void setAvgPrice(String avgPrice) {
        this.avgPrice = avgPrice;
    }

    /**
     * salesId
     */
    private  String salesId;

    public String getSalesId() {
        return salesId;
    }

    public void setSalesId(String salesId) {
        this.salesId = salesId;
    }

    /**
     * salesName
     */
    private  String salesName;

    public String getSalesName() {
        return salesName;
    }

    public void setSalesName(String salesName) {
        this.salesName = salesName;
    }
    /**
     * storeNum
     */
    private  String storeNum;

    public String getStoreNum() {
        return storeNum;
    }

    /**
     * Counts kept as text compare lexically, so "9" sorts after "10"; parse them before ordering.
     */
    public void setStoreNum(String storeNum) {
        this.storeNum = storeNum;
    }
    /**
     * totalMoney
     */
    private  String totalMoney;

    public String getTotalMoney() {
        return totalMoney;
    }

    /**
     * Totals are text, so adding two reports means parsing both first; joining "10" and "5" as
     * strings gives "105", not 15.
     */
    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }
    /**
     * newIncreaseStoreCount
     */
    private  String newIncreaseStoreCount;

    public String getNewIncreaseStoreCount() {
        return newIncreaseStoreCount;
    }

    public void setNewIncreaseStoreCount(String newIncreaseStoreCount) {
        this.newIncreaseStoreCount = newIncreaseStoreCount;
    }

    /**
     * userTag and mainRoleCode are opaque strings with no allowed-value check here.
     */
    private String userTag;

    public String getUserTag() {
        return userTag;
    }

    public void setUserTag(String userTag) {
        this.userTag = userTag;
    }

    private String mainRoleCode;

    public String getMainRoleCode() {
        return mainRoleCode;
    }

    public void setMainRoleCode(String mainRoleCode) {
        this.mainRoleCode = mainRoleCode;
    }

    /**趋势概览**/
    private String chaseGmv;

    /**
     * Rates are stored, not computed: setting chaseGmv or notChaseGmv leaves chaseRate and
     * notChaseRate unchanged, so each amount and its rate must be set together.
     */
    private String chaseRate;

    private String notChaseGmv;

    private String notChaseRate;

    public String getChaseGmv() {
        return chaseGmv;
    }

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

    /**
     * Each GMV field pairs with the ...Rate field after it by name only; no code links them, and
     * either may be null independently.
     */
    private String r1r4Gmv;

    private String r1r4GmvRate;

    private String r5Gmv;


    private String r5GmvRate;

    private String r8Gmv;


    private String r8GmvRate;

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
}
