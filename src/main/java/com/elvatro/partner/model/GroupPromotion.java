package com.elvatro.partner.model;

/**
 * Header data of a promotion group in the cart: the tag and tip text, the shared promotion it
 * belongs to, the group's tick state and the header's action button. Values start as "" and the
 * button as an empty ExtButton, so Kotlin callers never see null.
 */
public class GroupPromotion {

    private String sharePromotionId = "";
    private String tipsTag = "";
    private String tipsWord = "";
    private String selected = "";
    private ExtButton extButton = new ExtButton();

    public String getSharePromotionId() {
        return sharePromotionId;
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

    public ExtButton getExtButton() {
        return extButton;
    }
}
