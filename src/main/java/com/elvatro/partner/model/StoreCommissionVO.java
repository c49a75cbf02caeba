/*
 * Flat row shared by two shapes: store fields (storeId, storeName, storeGmv, amount) and task
 * fields (taskId, taskName, taskSource, rewardAmount), plus computeCycle, all text read through
 * getters. Nothing here ties a row to one shape, so fields that were never filled are null.
 */
package com.elvatro.partner.model;

/**
 * A store commission row (sales tab) or a task reward row (task tab).
 */
public class StoreCommissionVO {
    private String amount;
    private String computeCycle;
    private String rewardAmount;
    private String storeGmv;
    private String storeId;
    private String storeName;
    private String taskId;
    private String taskName;
    private String taskSource;

    public String getAmount() {
        return amount;
    }

    public String getComputeCycle() {
        return computeCycle;
    }

    public String getRewardAmount() {
        return rewardAmount;
    }

    public String getStoreGmv() {
        return storeGmv;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getTaskSource() {
        return taskSource;
    }
}
