/*
 * Read-only view of a settlement invoice application: the amount, status text, courier name and
 * tracking number as strings, plus the settle order ids and the invoices as lists, all reached
 * through getters only.
 */
package com.elvatro.partner.model;

import java.util.ArrayList;

/**
 * One settlement invoice application: its invoices, the settle orders it covers and its mailing.
 */
public class SettleInvoiceDetailVo {
    private String amount;
    private String statusText;
    private String expressDeliveryName;
    private String expressTrackingNo;
    private ArrayList<String> settleOrderIds;
    private ArrayList<InvoiceList> invoiceList;

    public String getAmount() {
        return amount;
    }

    public String getStatusText() {
        return statusText;
    }

    public String getExpressDeliveryName() {
        return expressDeliveryName;
    }

    public String getExpressTrackingNo() {
        return expressTrackingNo;
    }

    /**
     * Returns the live list, or null if it was never filled; changes made to it change this
     * object.
     */
    public ArrayList<String> getSettleOrderIds() {
        return settleOrderIds;
    }

    public ArrayList<InvoiceList> getInvoiceList() {
        return invoiceList;
    }
}
