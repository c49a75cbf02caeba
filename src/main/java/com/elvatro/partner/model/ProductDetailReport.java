package com.elvatro.partner.model;

/**
 * One month of a product report; gmv is numeric text.
 */
public class ProductDetailReport {
    private String gmv;
    private String trxStoreCnt;
    private String yearMonth;

    public String getGmv() {
        return gmv;
    }

    public String getTrxStoreCnt() {
        return trxStoreCnt;
    }

    public String getYearMonth() {
        return yearMonth;
    }
}
