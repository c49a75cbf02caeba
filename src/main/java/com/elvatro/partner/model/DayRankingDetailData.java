/*
 * Holds one row of per-day ranking detail for a group as a plain mutable bean. Every field is a
 * String, set through its setter and read back unchanged through its getter. Counts, rates, times,
 * durations and money amounts are all carried as text, so any arithmetic, sorting or comparison
 * must parse them first. A field that was never set reads as null. No method relates one field to
 * another, so totals, rates and targets stay consistent only if whoever fills the object keeps
 * them so.
 */
package com.elvatro.partner.model;

/**
 * Only the implicit no-argument constructor exists, so an instance starts with every field null
 * and is filled one setter at a time. Nothing is final or synchronized, so filling one instance
 * from several threads needs outside coordination.
 */
public class DayRankingDetailData {
    /**
     * Held as free text with no format check, and nothing keeps it in step with the month field
     * below.
     */
    private String date;
    /**
     * 首次拜访门店时间
     */
    private String firstVisitStoreTime;
    /**
     * groupId and groupName are set separately, so nothing here guarantees that the name belongs
     * to the id.
     */
    private String groupId;
    private String groupName;
    /**
     * 最后一次拜访门店时间
     */
    private String lastVisitStoreTime;
    /**
     * 平均拜访店时长
     */
    private String meanVisitStoreDuration;
    /**
     * 转销售的门店数
     */
    private String moveSaleStoreCount;
    /**
     * 新首量（无进货）
     */
    private String newFirstOrdersStoreCount;
    /**
     * 当月新开门店数
     */
    private String newMonthFirstOrdersStoreCount;
    /**
     * 拜访店数
     */
    private String visitShopCount;
    /**
     * 拜访店转化率，拜访店占比
     */
    private String visitShopToOrdersConversionRate;
    /**
     * 门店拜访数
     */
    private String visitStoreCount;
    /**
     * 拜访时长
     */
    private String visitStoreDuration;
    /**
     * 以访招售/拜访门店数
     */
    private String byVisitingAndVisitStoreCount;
    /**
     * 以访招售转化率
     */
    private String byVisitingAndVisitStoreRate;
    /**
     * 以访招售门店数
     */
    private String byVisitingCount;
    /**
     * 周转现结GMV
     */
    private String gmv;
    /**
     * 有效拜访门店数，转化门店数
     */
    private String effectiveVisitStoreCount;
    //月份
    private String month;
    //当日GMV
    private String gmvDt;
    //当日GMV环比
    private String gmvDtRate;
    //上日GMV
    private String gmvFdt;
    //上日GMV环比
    private String gmvFdtRate;
    /**
     * 日均GMV，日达成
     */
    private String r1r4Gmv;
    /**
     * 日均GMV达成率
     */
    private String r1r4GmvRate;
    /**
     * GMV，5后，昨日GMV
     */
    private String r5Gmv;
    /**
     * GMV达成率
     */
    private String r5GmvRate;
    /**
     * 当日GMV
     */
    private String r8Gmv;
    /**
     * 当日GMV达成率
     */
    private String r8GmvRate;

    /**
     * 月目标
     */
    private String targetGmv;
    /**
     * Nothing in this class computes it from targetGmv or any GMV field. It reads null until a
     * caller sets it, even when the target and the GMV values are both present.
     */
    private String gmvCompletionRate;


    public String getDate() {
        return date;
    }

    /**
     * Accepts any string, including null or empty, without trimming or parsing.
     */
    public void setDate(String date) {
        this.date = date;
    }

    public String getFirstVisitStoreTime() {
        return firstVisitStoreTime;
    }

    /**
     * Both visit times are stored as text, so nothing checks that the first comes before
     * lastVisitStoreTime.
     */
    public void setFirstVisitStoreTime(String firstVisitStoreTime) {
        this.firstVisitStoreTime = firstVisitStoreTime;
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

    public String getLastVisitStoreTime() {
        return lastVisitStoreTime;
    }

    public void setLastVisitStoreTime(String lastVisitStoreTime) {
        this.lastVisitStoreTime = lastVisitStoreTime;
    }

    public String getMeanVisitStoreDuration() {
        return meanVisitStoreDuration;
    }

    /**
     * The mean is not derived here from visitStoreDuration and a visit count. The value is stored
     * exactly as given, so any unit it carries is set by the caller.
     */
    public void setMeanVisitStoreDuration(String meanVisitStoreDuration) {
        this.meanVisitStoreDuration = meanVisitStoreDuration;
    }

    public String getMoveSaleStoreCount() {
        return moveSaleStoreCount;
    }

    public void setMoveSaleStoreCount(String moveSaleStoreCount) {
        this.moveSaleStoreCount = moveSaleStoreCount;
    }

    public String getNewFirstOrdersStoreCount() {
        return newFirstOrdersStoreCount;
    }

    public void setNewFirstOrdersStoreCount(String newFirstOrdersStoreCount) {
        this.newFirstOrdersStoreCount = newFirstOrdersStoreCount;
    }

    public String getNewMonthFirstOrdersStoreCount() {
        return newMonthFirstOrdersStoreCount;
    }

    public void setNewMonthFirstOrdersStoreCount(String newMonthFirstOrdersStoreCount) {
        this.newMonthFirstOrdersStoreCount = newMonthFirstOrdersStoreCount;
    }

    public String getVisitShopCount() {
        return visitShopCount;
    }

    public void setVisitShopCount(String visitShopCount) {
        this.visitShopCount = visitShopCount;
    }

    public String getVisitShopToOrdersConversionRate() {
        return visitShopToOrdersConversionRate;
    }

    /**
     * Stored as given rather than computed from the visit or store counts in this class.
     */
    public void setVisitShopToOrdersConversionRate(String visitShopToOrdersConversionRate) {
        this.visitShopToOrdersConversionRate = visitShopToOrdersConversionRate;
    }

    public String getVisitStoreCount() {
        return visitStoreCount;
    }

    public void setVisitStoreCount(String visitStoreCount) {
        this.visitStoreCount = visitStoreCount;
    }

    public String getVisitStoreDuration() {
        return visitStoreDuration;
    }

    public void setVisitStoreDuration(String visitStoreDuration) {
        this.visitStoreDuration = visitStoreDuration;
    }

    public String getByVisitingAndVisitStoreCount() {
        return byVisitingAndVisitStoreCount;
    }

    public void setByVisitingAndVisitStoreCount(String byVisitingAndVisitStoreCount) {
        this.byVisitingAndVisitStoreCount = byVisitingAndVisitStoreCount;
    }

    public String getByVisitingAndVisitStoreRate() {
        return byVisitingAndVisitStoreRate;
    }

    public void setByVisitingAndVisitStoreRate(String byVisitingAndVisitStoreRate) {
        this.byVisitingAndVisitStoreRate = byVisitingAndVisitStoreRate;
    }

    public String getByVisitingCount() {
        return byVisitingCount;
    }

    public void setByVisitingCount(String byVisitingCount) {
        this.byVisitingCount = byVisitingCount;
    }

    /**
     * Returns the text last set, or null if setGmv was never called. Callers summing GMV across
     * rows must handle null and parse the text.
     */
    public String getGmv() {
        return gmv;
    }

    public void setGmv(String gmv) {
        this.gmv = gmv;
    }

    public String getEffectiveVisitStoreCount() {
        return effectiveVisitStoreCount;
    }

    public void setEffectiveVisitStoreCount(String effectiveVisitStoreCount) {
        this.effectiveVisitStoreCount = effectiveVisitStoreCount;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getGmvDt() {
        return gmvDt;
    }

    /**
     * The day value, its ratio and the previous-day pair (gmvFdt, gmvFdtRate) are four independent
     * fields. Setting one does not update the others.
     */
    public void setGmvDt(String gmvDt) {
        this.gmvDt = gmvDt;
    }

    public String getGmvDtRate() {
        return gmvDtRate;
    }

    public void setGmvDtRate(String gmvDtRate) {
        this.gmvDtRate = gmvDtRate;
    }

    public String getGmvFdt() {
        return gmvFdt;
    }

    public void setGmvFdt(String gmvFdt) {
        this.gmvFdt = gmvFdt;
    }

    public String getGmvFdtRate() {
        return gmvFdtRate;
    }

    public void setGmvFdtRate(String gmvFdtRate) {
        this.gmvFdtRate = gmvFdtRate;
    }

    public String getR1r4Gmv() {
        return r1r4Gmv;
    }

    /**
     * Each r-prefixed amount and its matching Rate field are separate strings, so setting the
     * amount leaves its rate unchanged.
     */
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

    public String getTargetGmv() {
        return targetGmv;
    }

    /**
     * Changing the target does not recompute gmvCompletionRate or any r-prefixed rate.
     */
    public void setTargetGmv(String targetGmv) {
        this.targetGmv = targetGmv;
    }

    public String getGmvCompletionRate() {
        return gmvCompletionRate;
    }

    public void setGmvCompletionRate(String gmvCompletionRate) {
        this.gmvCompletionRate = gmvCompletionRate;
    }
}
