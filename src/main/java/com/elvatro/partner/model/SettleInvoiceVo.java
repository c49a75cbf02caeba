/*
 * Summary row of one settlement invoice: its id, title, amount, submit time, status code and
 * status text, all held as strings and reached only through getters.
 */
package com.elvatro.partner.model;

public class SettleInvoiceVo {
    private String amount;
    private String id;
    private String settleOrderTitle;
    private String status;
    private String statusText;
    private String submitTime;

    public String getAmount() {
        return amount;
    }

    public String getId() {
        return id;
    }

    public String getSettleOrderTitle() {
        return settleOrderTitle;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusText() {
        return statusText;
    }

    public String getSubmitTime() {
        return submitTime;
    }
}
