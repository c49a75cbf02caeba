package com.elvatro.partner.model;

/**
 * Invoice reminder for settlement orders; type "2" or "3" selects the prompt.
 */
public class RemindInfo {
    private String invoiceApplyId;
    private String totalAmount;
    private String type;

    public String getInvoiceApplyId() {
        return invoiceApplyId;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getType() {
        return type;
    }
}
