package com.elvatro.partner.model;

import java.io.Serializable;

/**
 * Deposit (reserve order) figures for the home page and the ranking header. It is passed in an
 * Intent and extended by DepositRankingTopData, so it is Serializable and not final. Amounts,
 * rates and counts are text; the completion rate may carry a "%".
 */
public class HomeDepositModel implements Serializable {

    private String depositGmv;
    private String advancePaymentGmv;
    private String unpaidBalanceGmv;
    private String depositTargetGmv;
    private String finalPaidPaymentGmv;
    private String depositGmvCompletionRate;
    private String paidUserCount;
    private String preDepositCount;
    private String unpaidUserCount;

    public String getDepositGmv() {
        return depositGmv;
    }

    public String getAdvancePaymentGmv() {
        return advancePaymentGmv;
    }

    public String getUnpaidBalanceGmv() {
        return unpaidBalanceGmv;
    }

    public String getDepositTargetGmv() {
        return depositTargetGmv;
    }

    public String getFinalPaidPaymentGmv() {
        return finalPaidPaymentGmv;
    }

    public String getDepositGmvCompletionRate() {
        return depositGmvCompletionRate;
    }

    public String getPaidUserCount() {
        return paidUserCount;
    }

    public String getPreDepositCount() {
        return preDepositCount;
    }

    public String getUnpaidUserCount() {
        return unpaidUserCount;
    }
}
