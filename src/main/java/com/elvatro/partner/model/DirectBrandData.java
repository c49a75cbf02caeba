/*
 * Describes one brand's figures together with a list of per-region breakdowns, held in the inner
 * class QpGmvGmvContrasts, and a list of group ids. All scalar values are Strings. Both lists are
 * ArrayLists stored and returned by reference, so a caller that mutates a list returned by a
 * getter changes the list this object holds. Every field starts null, including the lists, so
 * callers must check before iterating.
 */
package com.elvatro.partner.model;

import java.util.ArrayList;

public class DirectBrandData {
    private String brandDayGmv;        //品牌GMV
    private String brandDaySaleStoreCount;      //日销门店数
    private String brandName;
    private String qpDirectGmvContrast;
    /**
     * Declared as ArrayList rather than List, so a caller of the setter must pass that concrete
     * type.
     */
    private ArrayList<QpGmvGmvContrasts> qpGmvGmvContrasts;
    private String serialNumber;
    private ArrayList<String> qpGroupIds;

    public String getBrandDayGmv() {
        return brandDayGmv;
    }

    public void setBrandDayGmv(String brandDayGmv) {
        this.brandDayGmv = brandDayGmv;
    }

    public String getBrandDaySaleStoreCount() {
        return brandDaySaleStoreCount;
    }

    public void setBrandDaySaleStoreCount(String brandDaySaleStoreCount) {
        this.brandDaySaleStoreCount = brandDaySaleStoreCount;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getQpDirectGmvContrast() {
        return qpDirectGmvContrast;
    }

    public void setQpDirectGmvContrast(String qpDirectGmvContrast) {
        this.qpDirectGmvContrast = qpDirectGmvContrast;
    }

    public ArrayList<QpGmvGmvContrasts> getQpGmvGmvContrasts() {
        return qpGmvGmvContrasts;
    }

    /**
     * Keeps the caller's list itself, so later changes the caller makes to that list show through
     * getQpGmvGmvContrasts.
     */
    public void setQpGmvGmvContrasts(ArrayList<QpGmvGmvContrasts> qpGmvGmvContrasts) {
        this.qpGmvGmvContrasts = qpGmvGmvContrasts;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public ArrayList<String> getQpGroupIds() {
        return qpGroupIds;
    }

    public void setQpGroupIds(ArrayList<String> qpGroupIds) {
        this.qpGroupIds = qpGroupIds;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing DirectBrandData and is
     * created with outer.new QpGmvGmvContrasts(). Its constructor implicitly takes that enclosing
     * instance, so it has no true no-argument constructor.
     */
    public class QpGmvGmvContrasts {
        private String qpCompanyName;          //区盘名称
        private String qpDayGmv;            //当日GMV
        /**
         * Nothing checks that this id appears in the enclosing object's qpGroupIds list.
         */
        private String qpGroupId;      //组织ID
        private String qpProvinceGmvContrast;

        public String getQpCompanyName() {
            return qpCompanyName;
        }

        public void setQpCompanyName(String qpCompanyName) {
            this.qpCompanyName = qpCompanyName;
        }

        public String getQpDayGmv() {
            return qpDayGmv;
        }

        public void setQpDayGmv(String qpDayGmv) {
            this.qpDayGmv = qpDayGmv;
        }

        public String getQpProvinceGmvContrast() {
            return qpProvinceGmvContrast;
        }

        public void setQpProvinceGmvContrast(String qpProvinceGmvContrast) {
            this.qpProvinceGmvContrast = qpProvinceGmvContrast;
        }

        public String getQpGroupId() {
            return qpGroupId;
        }

        public void setQpGroupId(String qpGroupId) {
            this.qpGroupId = qpGroupId;
        }
    }

}
