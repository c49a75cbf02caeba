/*
 * Holds one user's report: last pay time, store age in months, several averages stored as Strings,
 * and a list of MonthsBean entries with monthly figures. The averages are stored as given and are
 * not computed from the monthly list, so replacing the list leaves them unchanged. The list field
 * is named report, while its getter and setter are named for months.
 */
package com.elvatro.partner.model;

import java.util.List;

public class SalerReport2Response {

    private String lastPayTime;
    private String storeCreatedMonthsNum;
    private String userId;
    /**
     * Each average is a String set from outside. With monthly gmvMonth values of "100" and "200",
     * this class would still return whatever gmvAvg was set to, not "150".
     */
    private String gmvDtAvg;
    private String gmvFdtAvg;
    private String signAvg;
    private String orderNumAvg;
    private String gmvAvg;
    private String priceCustomerAvg;
    /**
     * Code that reads or writes by field name sees report, while code that goes through the
     * accessors sees getMonths and setMonths. Renaming only one side makes the two disagree.
     */
    private List<MonthsBean> report;

    public String getLastPayTime() {
        return lastPayTime;
    }

    public void setLastPayTime(String lastPayTime) {
        this.lastPayTime = lastPayTime;
    }

    public String getStoreCreatedMonthsNum() {
        return storeCreatedMonthsNum;
    }

    public void setStoreCreatedMonthsNum(String storeCreatedMonthsNum) {
        this.storeCreatedMonthsNum = storeCreatedMonthsNum;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getGmvDtAvg() {
        return gmvDtAvg;
    }

    public void setGmvDtAvg(String gmvDtAvg) {
        this.gmvDtAvg = gmvDtAvg;
    }

    public String getGmvFdtAvg() {
        return gmvFdtAvg;
    }

    public void setGmvFdtAvg(String gmvFdtAvg) {
        this.gmvFdtAvg = gmvFdtAvg;
    }

    public String getSignAvg() {
        return signAvg;
    }

    public void setSignAvg(String signAvg) {
        this.signAvg = signAvg;
    }

    public String getOrderNumAvg() {
        return orderNumAvg;
    }

    public void setOrderNumAvg(String orderNumAvg) {
        this.orderNumAvg = orderNumAvg;
    }

    public String getGmvAvg() {
        return gmvAvg;
    }

    public void setGmvAvg(String gmvAvg) {
        this.gmvAvg = gmvAvg;
    }

    public String getPriceCustomerAvg() {
        return priceCustomerAvg;
    }

    public void setPriceCustomerAvg(String priceCustomerAvg) {
        this.priceCustomerAvg = priceCustomerAvg;
    }

    /**
     * Returns the report field, which is the same list instance that was set, not a copy.
     */
    public List<SalerReport2Response.MonthsBean> getMonths() {
        return report;
    }

    public void setMonths(List<SalerReport2Response.MonthsBean> months) {
        this.report = months;
    }

    /**
     * Static nested class holding one month's figures. It carries its own userId, which nothing
     * here checks against the outer userId.
     */
    public static class MonthsBean {

        private String userId;

        private String gmvMonthDt;
        private String gmvMonthFdt;
        /**
         * The ratio is stored as text and is not computed from gmvMonthFdt and gmvMonth, so it can
         * disagree with them after either one changes.
         */
        private String gmvMonthFdtRatio;
        private String loginDaysMonth;
        private String orderMonth;
        private String gmvMonth;
        private String transactionMonth;
        /**
         * The statistics date is plain text. Entries keep the order of the list that was set and
         * are never sorted by this field.
         */
        private String statisticsDate;


        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getGmvMonthDt() {
            return gmvMonthDt;
        }

        public void setGmvMonthDt(String gmvMonthDt) {
            this.gmvMonthDt = gmvMonthDt;
        }

        public String getGmvMonthFdt() {
            return gmvMonthFdt;
        }

        public void setGmvMonthFdt(String gmvMonthFdt) {
            this.gmvMonthFdt = gmvMonthFdt;
        }

        public String getGmvMonthFdtRatio() {
            return gmvMonthFdtRatio;
        }

        public void setGmvMonthFdtRatio(String gmvMonthFdtRatio) {
            this.gmvMonthFdtRatio = gmvMonthFdtRatio;
        }

        public String getLoginDaysMonth() {
            return loginDaysMonth;
        }

        public void setLoginDaysMonth(String loginDaysMonth) {
            this.loginDaysMonth = loginDaysMonth;
        }

        public String getOrderMonth() {
            return orderMonth;
        }

        public void setOrderMonth(String orderMonth) {
            this.orderMonth = orderMonth;
        }

        public String getGmvMonth() {
            return gmvMonth;
        }

        public void setGmvMonth(String gmvMonth) {
            this.gmvMonth = gmvMonth;
        }

        public String getTransactionMonth() {
            return transactionMonth;
        }

        public void setTransactionMonth(String transactionMonth) {
            this.transactionMonth = transactionMonth;
        }

        public String getStatisticsDate() {
            return statisticsDate;
        }

        public void setStatisticsDate(String statisticsDate) {
            this.statisticsDate = statisticsDate;
        }
    }
}
