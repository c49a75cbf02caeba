package com.elvatro.partner.model;

/**
 * Header data of a reserve (deposit) group in the cart. isFinalPayment "0" means the final payment
 * cannot be made yet, so the group cannot be ticked. selected is the group's tick state ("1" when
 * ticked). Values start as "" so Kotlin callers never see null.
 */
public class GroupDeposit {

    private String promotionId = "";
    private String tipsTitle = "";
    private String tipsWord = "";
    private String depositEndTime = "";
    private String isFinalPayment = "";
    private String selected = "";

    public String getPromotionId() {
        return promotionId;
    }

    public String getTipsTitle() {
        return tipsTitle;
    }

    public String getTipsWord() {
        return tipsWord;
    }

    public String getDepositEndTime() {
        return depositEndTime;
    }

    public String getIsFinalPayment() {
        return isFinalPayment;
    }

    public String getSelected() {
        return selected;
    }
}
