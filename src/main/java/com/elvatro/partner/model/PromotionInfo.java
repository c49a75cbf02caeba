/*
 * Holds the display and pricing data of one promotion as a serializable bean. Every field is a
 * String behind a plain getter and setter pair, with no validation, defaults or derived values.
 * Whatever a caller sets is returned unchanged, and any field never set reads back as null.
 */
package com.elvatro.partner.model;

import java.io.Serializable;

/**
 * Implementing Serializable lets an instance be written out whole by standard Java serialization,
 * which works because every field is a String and String is itself serializable.
 */
public class PromotionInfo implements Serializable{

    private String cart_desc_text;

    private String cart_desc_img;

    private String point;

    private String type;

    /**
     * Held as text rather than a boolean, so code that reads it must compare the string itself,
     * and a null here is a separate case from either flag value.
     */
    private String is_only_show_img;

    private String bg_url;

    private String declaration_common_normal;

    private String declaration_common_max;

    private String declaration_starting;

    /**
     * The start and end times are raw strings with no parsing and no check that the start comes
     * before the end, so a caller comparing them must parse both and handle null.
     */
    private String start_time;

    private String end_time;

    /**
     * The prices and gifts_money are strings, so arithmetic needs parsing first; a null or
     * non-numeric value makes that parsing fail instead of giving zero.
     */
    private String promotion_price;

    private String normal_price;

    private String gifts_money;

    public String getCart_desc_text() {
        return cart_desc_text;
    }

    public void setCart_desc_text(String cart_desc_text) {
        this.cart_desc_text = cart_desc_text;
    }

    public String getCart_desc_img() {
        return cart_desc_img;
    }

    public void setCart_desc_img(String cart_desc_img) {
        this.cart_desc_img = cart_desc_img;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIs_only_show_img() {
        return is_only_show_img;
    }

    public void setIs_only_show_img(String is_only_show_img) {
        this.is_only_show_img = is_only_show_img;
    }

    public String getBg_url() {
        return bg_url;
    }

    public void setBg_url(String bg_url) {
        this.bg_url = bg_url;
    }

    public String getDeclaration_common_normal() {
        return declaration_common_normal;
    }

    public void setDeclaration_common_normal(String declaration_common_normal) {
        this.declaration_common_normal = declaration_common_normal;
    }

    public String getDeclaration_common_max() {
        return declaration_common_max;
    }

    public void setDeclaration_common_max(String declaration_common_max) {
        this.declaration_common_max = declaration_common_max;
    }

    public String getDeclaration_starting() {
        return declaration_starting;
    }

    public void setDeclaration_starting(String declaration_starting) {
        this.declaration_starting = declaration_starting;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getPromotion_price() {
        return promotion_price;
    }

    public void setPromotion_price(String promotion_price) {
        this.promotion_price = promotion_price;
    }

    public String getNormal_price() {
        return normal_price;
    }

    public void setNormal_price(String normal_price) {
        this.normal_price = normal_price;
    }

    public String getGifts_money() {
        return gifts_money;
    }

    public void setGifts_money(String gifts_money) {
        this.gifts_money = gifts_money;
    }
}
