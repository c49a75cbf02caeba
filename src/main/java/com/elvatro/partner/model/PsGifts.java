/*
 * Serializable bean for one gift entry, pairing a buy count with a gift count and the gift item's
 * shop id, name, picture, price, unit and spec; every field is a String passed straight through
 * its getter and setter.
 */
package com.elvatro.partner.model;

import java.io.Serializable;

public class PsGifts implements Serializable {
    private String i_picture;

    /**
     * buy_count and gift_count are text, so a caller working with them, for example reading "2"
     * and "1", must parse each to a number first; null or non-numeric text makes that parsing
     * fail.
     */
    private String buy_count;

    private String gift_count;

    private String gift_shop_id;

    private String i_name;

    /**
     * The price is kept as text with no format check, so any formatting or arithmetic belongs to
     * the caller.
     */
    private String price;

    private String unit_name;

    private String spec;

    public String getI_picture() {
        return i_picture;
    }

    public void setI_picture(String i_picture) {
        this.i_picture = i_picture;
    }

    public String getBuy_count() {
        return buy_count;
    }

    public void setBuy_count(String buy_count) {
        this.buy_count = buy_count;
    }

    public String getGift_count() {
        return gift_count;
    }

    public void setGift_count(String gift_count) {
        this.gift_count = gift_count;
    }

    public String getGift_shop_id() {
        return gift_shop_id;
    }

    public void setGift_shop_id(String gift_shop_id) {
        this.gift_shop_id = gift_shop_id;
    }

    public String getI_name() {
        return i_name;
    }

    public void setI_name(String i_name) {
        this.i_name = i_name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }
}
