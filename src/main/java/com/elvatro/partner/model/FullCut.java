/*
 * Pairs a background URL with a text string. It is Serializable and both fields are Strings, so
 * instances can go through Java serialization as they are.
 */
package com.elvatro.partner.model;

import java.io.Serializable;

public class FullCut implements Serializable {

    private String bg_url;
    private String text;


    public String getBg_url() {
        return bg_url;
    }

    public void setBg_url(String bg_url) {
        this.bg_url = bg_url;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
