/*
 * Holds one SKU's name, code, GMV and order count as text, read through getters only. Each reads
 * as null when absent.
 */
package com.elvatro.partner.model;

public class ProductSKU {
    private String gmv;
    private String orderCnt;
    private String skuCode;
    private String skuName;

    public String getGmv() {
        return gmv;
    }

    public String getOrderCnt() {
        return orderCnt;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public String getSkuName() {
        return skuName;
    }
}
