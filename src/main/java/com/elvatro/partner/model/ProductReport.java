/*
 * Holds one first-level row of a product report with its totals and a list of second-level rows,
 * which carry the same three figures plus their own name. All figures are strings, so summing or
 * comparing them needs parsing first; nothing checks that the child figures add up to the
 * parent's.
 */
package com.elvatro.partner.model;

import java.util.List;

public class ProductReport {

    private String firstName;
    private String gmv;//金额
    private String skuCnt; // 商品数量
    private String trxStoreCnt;//门店数量
    /**
     * The field and the nested class share the name secItemList; Java keeps field and type names
     * in separate namespaces, and the accessors name the type as ProductReport.secItemList.
     */
    private List<secItemList> secItemList;
    /**
     * Primitive flags that start as false; their accessors use the is prefix.
     */
    private boolean type;
    private boolean moretype;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getGmv() {
        return gmv;
    }

    public void setGmv(String gmv) {
        this.gmv = gmv;
    }

    public String getSkuCnt() {
        return skuCnt;
    }

    public void setSkuCnt(String skuCnt) {
        this.skuCnt = skuCnt;
    }

    public List<ProductReport.secItemList> getSecItemList() {
        return secItemList;
    }

    public void setSecItemList(List<ProductReport.secItemList> secItemList) {
        this.secItemList = secItemList;
    }

    public boolean isType() {
        return type;
    }

    public void setType(boolean type) {
        this.type = type;
    }

    public boolean isMoretype() {
        return moretype;
    }

    public void setMoretype(boolean moretype) {
        this.moretype = moretype;
    }

    public String getTrxStoreCnt() {
        return trxStoreCnt;
    }

    public void setTrxStoreCnt(String trxStoreCnt) {
        this.trxStoreCnt = trxStoreCnt;
    }

    /**
     * Static, so each row can be created without a ProductReport instance.
     */
    public static class secItemList {

        private String gmv;
        private String skuCnt;
        private String trxStoreCnt;
        private String secName;

        public String getSecName() {
            return secName;
        }

        public void setSecName(String secName) {
            this.secName = secName;
        }

        public String getGmv() {
            return gmv;
        }

        public void setGmv(String gmv) {
            this.gmv = gmv;
        }

        public String getSkuCnt() {
            return skuCnt;
        }

        public void setSkuCnt(String skuCnt) {
            this.skuCnt = skuCnt;
        }

        public String getTrxStoreCnt() {
            return trxStoreCnt;
        }

        public void setTrxStoreCnt(String trxStoreCnt) {
            this.trxStoreCnt = trxStoreCnt;
        }
    }
}
