/*
 * Carries one month's performance summary. It holds a target, an achieved value and a completion
 * rate for gmv, and the same three values for move-sale store count. It also holds scores, a
 * commission adjustment coefficient, the group name, the performance id and yearMonth. Every value
 * is a String returned exactly as set, so rates are never computed here. For example, a targetGmv
 * of "100" and a gmv of "80" do not make gmvCompletionRate "80%" unless a caller sets it.
 */
package com.elvatro.partner.model;

public class QpMonthPerformanceVO {
    /**
     * 目标gmv
     */
    private String targetGmv;
    /**
     * 完成gmv
     */
    private String gmv;
    /**
     * 目标完成率
     */
    private String gmvCompletionRate;
    /**
     * 移销仓库数量目标
     */
    private String targetMoveSaleStoreCount;
    /**
     * 移销仓库数量
     */
    private String moveSaleStoreCount;
    /**
     * 目标完成率
     */
    private String moveSaleStoreCompletionRate;
    /**
     * 动作评分
     */
    private String score;
    /**
     * 预估分数
     */
    private String estimatedGrade;

    /**
     * 预估综合提成调整系数
     */
    private String estimatedCommissionAdjustCoefficient;

    /**
     * 团长团队名称
     */
    private String groupName;

    /**
     * 绩效id
     */
    private String performanceId;

    /**
     * 年月
     */
    private String yearMonth;


    /**
     * The coefficient is text, so any multiplication with it needs parsing first, and a null value
     * fails that parsing.
     */
    public String getEstimatedCommissionAdjustCoefficient() {
        return estimatedCommissionAdjustCoefficient;
    }

    public void setEstimatedCommissionAdjustCoefficient(String estimatedCommissionAdjustCoefficient) {
        this.estimatedCommissionAdjustCoefficient = estimatedCommissionAdjustCoefficient;
    }

    public String getEstimatedGrade() {
        return estimatedGrade;
    }

    public String getGmv() {
        return gmv;
    }

    public String getGmvCompletionRate() {
        return gmvCompletionRate;
    }

    /**
     * Neither targetGmv nor gmv is read, so the rate keeps whatever value was last set even after
     * those two change.
     */
    public void setGmvCompletionRate(String gmvCompletionRate) {
        this.gmvCompletionRate = gmvCompletionRate;
    }

    public void setEstimatedGrade(String estimatedGrade) {
        this.estimatedGrade = estimatedGrade;
    }

    public void setGmv(String gmv) {
        this.gmv = gmv;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getMoveSaleStoreCompletionRate() {
        return moveSaleStoreCompletionRate;
    }

    /**
     * Works like the gmv rate: it is independent of targetMoveSaleStoreCount and
     * moveSaleStoreCount and is never recomputed from them.
     */
    public void setMoveSaleStoreCompletionRate(String moveSaleStoreCompletionRate) {
        this.moveSaleStoreCompletionRate = moveSaleStoreCompletionRate;
    }

    public String getMoveSaleStoreCount() {
        return moveSaleStoreCount;
    }

    public void setMoveSaleStoreCount(String moveSaleStoreCount) {
        this.moveSaleStoreCount = moveSaleStoreCount;
    }

    public String getPerformanceId() {
        return performanceId;
    }

    public void setPerformanceId(String performanceId) {
        this.performanceId = performanceId;
    }

    public String getScore() {
        return score;
    }

    /**
     * score and estimatedGrade are separate text fields, and neither is derived from the other or
     * from the gmv values.
     */
    public void setScore(String score) {
        this.score = score;
    }

    public String getTargetGmv() {
        return targetGmv;
    }

    public void setTargetGmv(String targetGmv) {
        this.targetGmv = targetGmv;
    }

    public String getTargetMoveSaleStoreCount() {
        return targetMoveSaleStoreCount;
    }

    public void setTargetMoveSaleStoreCount(String targetMoveSaleStoreCount) {
        this.targetMoveSaleStoreCount = targetMoveSaleStoreCount;
    }

    public String getYearMonth() {
        return yearMonth;
    }

    /**
     * yearMonth is free text with no format check. Sorting months by it compares characters, so
     * the order is right only if every value uses the same zero-padded pattern.
     */
    public void setYearMonth(String yearMonth) {
        this.yearMonth = yearMonth;
    }
}
