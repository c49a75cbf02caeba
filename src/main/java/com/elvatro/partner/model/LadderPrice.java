/*
 * Holds one price tier: a threshold, its price and a display text, plus a public checked flag that
 * starts false and is read and written directly rather than through accessors. The class
 * implements Serializable and declares no serialVersionUID, so the JVM derives one from the class
 * shape, and changing its fields can stop older serialized tiers from being read back.
 */
package com.elvatro.partner.model;

import java.io.Serializable;

public class LadderPrice  implements Serializable{
    private String threshold;
    private String price;
    private String thresholdText;
    public boolean checked=false;
    public String getThreshold() {
        return threshold;
    }

    public void setThreshold(String threshold) {
        this.threshold = threshold;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getThresholdText() {
        return thresholdText;
    }

    public void setThresholdText(String thresholdText) {
        this.thresholdText = thresholdText;
    }


}
