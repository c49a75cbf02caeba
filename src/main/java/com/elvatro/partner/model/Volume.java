/*
 * A sales target row for one named entry: the target sales amount and the target closing-store
 * count with their achievement rates, all text read through getters.
 */
package com.elvatro.partner.model;

/**
 * Sales target row; the rates are numeric text (1 means 100%).
 */
public class Volume {
    /**
     * Parse before showing as a percentage; for example, "0.85" shows as 85%.
     */
    private String closingStoreCountRate;
    private String name;
    private String salesAmountRate;
    private String sonId;
    private String targetClosingStoreCount;
    private String targetSalesAmount;

    public String getClosingStoreCountRate() {
        return closingStoreCountRate;
    }

    public String getName() {
        return name;
    }

    public String getSalesAmountRate() {
        return salesAmountRate;
    }

    public String getSonId() {
        return sonId;
    }

    public String getTargetClosingStoreCount() {
        return targetClosingStoreCount;
    }

    public String getTargetSalesAmount() {
        return targetSalesAmount;
    }
}
