/*
 * Carries one entry as four strings: a name, a value, an order key and an image URL, each set and
 * read through plain accessors.
 */
package com.elvatro.partner.model;

public class Description {
    private String descName;
    private String descValue;
    /**
     * Kept as a String, so sorting by it compares text unless the caller parses it; "10" sorts
     * before "9".
     */
    private String descOrder;

    private String imageUrl;

    public String getDescName() {
        return descName;
    }

    public void setDescName(String descName) {
        this.descName = descName;
    }

    public String getDescValue() {
        return descValue;
    }

    public void setDescValue(String descValue) {
        this.descValue = descValue;
    }

    public String getDescOrder() {
        return descOrder;
    }

    public void setDescOrder(String descOrder) {
        this.descOrder = descOrder;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
