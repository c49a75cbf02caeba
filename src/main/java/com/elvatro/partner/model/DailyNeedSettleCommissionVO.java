package com.elvatro.partner.model;

import java.util.List;

/**
 * One row of the commission list. Depending on the list it is either a day (date, dailyAmount and
 * the per-store amounts) or a task reward (task fields and rewardAmount). Amounts are text and may
 * start with "-".
 */
public class DailyNeedSettleCommissionVO {

    private String date;
    private String dailyAmount;
    private List<StoreDailyCommissionVO> storeDailyCommissions;
    private String taskId;
    private String taskName;
    private String taskCover;
    private String taskSource;
    private String endTime;
    private String rewardAmount;
    private String computeCycle;

    public String getDate() {
        return date;
    }

    public String getDailyAmount() {
        return dailyAmount;
    }

    public List<StoreDailyCommissionVO> getStoreDailyCommissions() {
        return storeDailyCommissions;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getTaskCover() {
        return taskCover;
    }

    public String getTaskSource() {
        return taskSource;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getRewardAmount() {
        return rewardAmount;
    }

    public String getComputeCycle() {
        return computeCycle;
    }

    /**
     * One store's share of a day's commission.
     */
    public static class StoreDailyCommissionVO {

        private String storeId;
        private String storeName;
        private String storeAmount;

        public String getStoreId() {
            return storeId;
        }

        public String getStoreName() {
            return storeName;
        }

        public String getStoreAmount() {
            return storeAmount;
        }
    }
}
