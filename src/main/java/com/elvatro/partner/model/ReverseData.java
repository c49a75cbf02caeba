/*
 * Groups after-sales money figures for two periods, one ReverseDataBean for the day and one for
 * the month. Each bean holds cancel, change, refund and rejection amounts as Strings. The outer
 * object only holds the two bean references, and a period that was never set reads back as null,
 * so callers must check it before reading any amount.
 */
package com.elvatro.partner.model;

/**
 * @notes: 售后数据
 */
public class ReverseData {
    
    private ReverseDataBean data_day;
    private ReverseDataBean data_month;

    public ReverseDataBean getData_day() {
        return data_day;
    }

    public void setData_day(ReverseDataBean data_day) {
        this.data_day = data_day;
    }

    public ReverseDataBean getData_month() {
        return data_month;
    }

    public void setData_month(ReverseDataBean data_month) {
        this.data_month = data_month;
    }

    /**
     * Static nested class, so a bean can be created on its own without an outer instance and used
     * for either period.
     */
    public static class ReverseDataBean {
        private String cancel_money;
        private String change_money;
        private String order_refund;
        private String rejection_money;

        public String getCancel_money() {
            return cancel_money;
        }

        public void setCancel_money(String cancel_money) {
            this.cancel_money = cancel_money;
        }

        public String getChange_money() {
            return change_money;
        }

        public void setChange_money(String change_money) {
            this.change_money = change_money;
        }

        public String getOrder_refund() {
            return order_refund;
        }

        public void setOrder_refund(String order_refund) {
            this.order_refund = order_refund;
        }

        public String getRejection_money() {
            return rejection_money;
        }

        public void setRejection_money(String rejection_money) {
            this.rejection_money = rejection_money;
        }
    }
}
