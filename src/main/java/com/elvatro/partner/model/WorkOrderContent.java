/*
 * Holds one exception work order: its number, type text, description, status code and status text,
 * resolution, creation time, linked sales order numbers and images, all as read-only text.
 */
package com.elvatro.partner.model;

/**
 * A package exception work order; imgUrls is a comma-separated list.
 */
public class WorkOrderContent {
    private String createdAt;
    private String description;
    private String exceptionOrderNo;
    private String exceptionTypeDesc;
    /**
     * Splitting an empty string on commas gives one empty entry, not zero, so drop blank entries
     * before loading images.
     */
    private String imgUrls;
    private String orderStatus;
    private String orderStatusText;
    private String resolutionResult;
    private String salesOrderNumbers;

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDescription() {
        return description;
    }

    public String getExceptionOrderNo() {
        return exceptionOrderNo;
    }

    public String getExceptionTypeDesc() {
        return exceptionTypeDesc;
    }

    public String getImgUrls() {
        return imgUrls;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrderStatusText() {
        return orderStatusText;
    }

    public String getResolutionResult() {
        return resolutionResult;
    }

    public String getSalesOrderNumbers() {
        return salesOrderNumbers;
    }
}
