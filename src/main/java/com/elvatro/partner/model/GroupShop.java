package com.elvatro.partner.model;

/**
 * Header data of a shop group in the cart: the shop and supplier, the tag and tip text and the
 * group's tick state. Values start as "" so Kotlin callers never see null.
 */
public class GroupShop {

    private String shopId = "";
    private String supplierId = "";
    private String tipsTag = "";
    private String tipsWord = "";
    private String selected = "";

    public String getShopId() {
        return shopId;
    }

    public String getSupplierId() {
        return supplierId;
    }

    public String getTipsTag() {
        return tipsTag;
    }

    public String getTipsWord() {
        return tipsWord;
    }

    public String getSelected() {
        return selected;
    }
}
