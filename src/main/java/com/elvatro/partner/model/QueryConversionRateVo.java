/*
 * Holds four display values for a conversion-rate view. Each is a string, stored and returned as
 * given with no parsing or calculation, and a new instance starts with all four null.
 */
package com.elvatro.partner.model;

/**
 * 转化率对象
 */
public class QueryConversionRateVo {
    //平均每天拜访量
    private String averageVisitQuantity;

    //战区水平
    private String level;

    //日转化率
    private String dayConversionRateString;

    //月转化率
    private String monthConversionRateString;

    public String getAverageVisitQuantity() {
        return averageVisitQuantity;
    }

    public void setAverageVisitQuantity(String averageVisitQuantity) {
        this.averageVisitQuantity = averageVisitQuantity;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    /**
     * The daily and monthly rates are stored separately; neither is derived from the other or from
     * averageVisitQuantity.
     */
    public String getDayConversionRateString() {
        return dayConversionRateString;
    }

    public void setDayConversionRateString(String dayConversionRateString) {
        this.dayConversionRateString = dayConversionRateString;
    }

    public String getMonthConversionRateString() {
        return monthConversionRateString;
    }

    public void setMonthConversionRateString(String monthConversionRateString) {
        this.monthConversionRateString = monthConversionRateString;
    }
}
