/*
 * Holds one invoice entry as plain fields with getters and setters and no logic. The amount, the
 * date and the type are Strings, and the type has a separate display text beside it. The entry
 * also carries an ArrayList of settle-order id strings, which is stored by reference.
 */
package com.elvatro.partner.model;

import java.util.ArrayList;

public class InvoiceList {

    private String amount;
    private String goodsNameCode;
    private String imgUrl;
    private String invoiceNumber;
    private String saleBillDate;
    /**
     * setSettleOrderIds keeps the caller's list itself, not a copy, so later changes by the caller
     * show through getSettleOrderIds. The field is null until it is set.
     */
    private ArrayList<String> settleOrderIds;
    /**
     * type and typeText are separate fields, and setting one does not update the other.
     */
    private String type;
    private String goodsName;
    private String invoiceId;
    private String typeText;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getGoodsNameCode() {
        return goodsNameCode;
    }

    public void setGoodsNameCode(String goodsNameCode) {
        this.goodsNameCode = goodsNameCode;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public String getSaleBillDate() {
        return saleBillDate;
    }

    public void setSaleBillDate(String saleBillDate) {
        this.saleBillDate = saleBillDate;
    }

    public ArrayList<String> getSettleOrderIds() {
        return settleOrderIds;
    }

    public void setSettleOrderIds(ArrayList<String> settleOrderIds) {
        this.settleOrderIds = settleOrderIds;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    public String getTypeText() {
        return typeText;
    }

    public void setTypeText(String typeText) {
        this.typeText = typeText;
    }
}
