/*
 * Pairs a strategy id with its display name, both kept as text.
 */
package com.elvatro.partner.model;

public class QpPerformanceStrategyVO {
    private String strategyId;
    private String strategyName;

    public String getStrategyId() {
        return strategyId;
    }

    public String getStrategyName() {
        return strategyName;
    }
}
