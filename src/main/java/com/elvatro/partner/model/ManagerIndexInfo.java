/*
 * Holds the figures for a manager's sales index view as plain text: totals, targets and completion
 * rates at the top level, plus a nested panel object with per-unit and per-order figures. The
 * class computes nothing. Each rate is stored next to its amount and target exactly as a caller
 * sets it, so nothing here keeps a rate consistent with the two values it relates. The panel is
 * reached only through the getAdminSalesInfo and setAdminSalesInfo pair and stays null until that
 * setter runs. Every field starts null, and every accessor reads or writes its field directly with
 * no conversion or checks.
 */
package com.elvatro.partner.model;

public class ManagerIndexInfo {

    /**
     * Typed with the nested static class of the same spelling; Java allows the field and the type
     * to share the name adminSalesInfoPanelVO because field names and type names live in separate
     * namespaces.
     */
    private adminSalesInfoPanelVO adminSalesInfoPanelVO;
    private String closingStoreCount;    //成交门店
    private String targetClosingStoreCount;     //目标开单客户数
    /**
     * Amounts are kept as strings, so a value such as "1200.50" must be parsed before any
     * arithmetic, and new BigDecimal(null) throws, so each field needs a null check first.
     */
    private String chaseGmv;     //成交金额（元）
    private String salesAmount;      //销量（元）
    private String targetSalesAmount;   //目标销售量(元）
    /**
     * Rates are text as well, so their format, such as a trailing percent sign or a decimal
     * fraction, is whatever the producer wrote, and no range such as 0 to 100 is enforced here.
     */
    private String salesAmountRate;      //销售额完成率
    private String chaseRate;              //消费者毛利额完成率
    private String closingStoreCountRate;      //成交门店完成率
    private String notChaseGmv;            //第一次下单客户数
    private String notChaseRate;            //第一次下单客户数完成率

    /**
     * The accessor name differs from the field name. Bean-style property lookup through getter and
     * setter sees adminSalesInfo, while field-based mapping sees adminSalesInfoPanelVO, so
     * renaming either side changes what that kind of mapping matches.
     */
    public ManagerIndexInfo.adminSalesInfoPanelVO getAdminSalesInfo() {
        return adminSalesInfoPanelVO;
    }

    /**
     * Stores the given reference itself, so later changes made to that panel object through the
     * caller's handle are visible through this object too.
     */
    public void setAdminSalesInfo(ManagerIndexInfo.adminSalesInfoPanelVO adminSalesInfo) {
        this.adminSalesInfoPanelVO = adminSalesInfo;
    }
    public String getChaseRate() {
        return chaseRate;
    }

    public void setChaseRate(String chaseRate) {
        this.chaseRate = chaseRate;
    }
    public String getClosingStoreCount() {
        return closingStoreCount;
    }

    public void setClosingStoreCount(String closingStoreCount) {
        this.closingStoreCount = closingStoreCount;
    }


    public String getClosingStoreCountRate() {
        return closingStoreCountRate;
    }

    public void setClosingStoreCountRate(String closingStoreCountRate) {
        this.closingStoreCountRate = closingStoreCountRate;
    }

    public String getNotChaseRate() {
        return notChaseRate;
    }

    public void setNotChaseRate(String notChaseRate) {
        this.notChaseRate = notChaseRate;
    }

    public String getSalesAmount() {
        return salesAmount;
    }

    public void setSalesAmount(String salesAmount) {
        this.salesAmount = salesAmount;
    }

    public String getSalesAmountRate() {
        return salesAmountRate;
    }

    public void setSalesAmountRate(String salesAmountRate) {
        this.salesAmountRate = salesAmountRate;
    }

    public String getTargetClosingStoreCount() {
        return targetClosingStoreCount;
    }

    public void setTargetClosingStoreCount(String targetClosingStoreCount) {
        this.targetClosingStoreCount = targetClosingStoreCount;
    }

    public String getTargetSalesAmount() {
        return targetSalesAmount;
    }

    public void setTargetSalesAmount(String targetSalesAmount) {
        this.targetSalesAmount = targetSalesAmount;
    }

    public String getChaseGmv() {
        return chaseGmv;
    }

    public void setChaseGmv(String chaseGmv) {
        this.chaseGmv = chaseGmv;
    }

    public String getNotChaseGmv() {
        return notChaseGmv;
    }

    public void setNotChaseGmv(String notChaseGmv) {
        this.notChaseGmv = notChaseGmv;
    }

    /**
     * Static nested, so it can be built on its own with new
     * ManagerIndexInfo.adminSalesInfoPanelVO(), filled, and then passed to setAdminSalesInfo. It
     * holds no link back to an enclosing ManagerIndexInfo and can be shared between several of
     * them.
     */
    public static class adminSalesInfoPanelVO {
        private String closingStoreCountDay;                 //成交门店数
        private String qpAvgSaleDay;                         //快批平均销量(台)
        private String qpAvgSaleMoon;                        //快批平均销量(元)
        private String qpTotal;                              //快批成单总数
        private String unitPriceDay;                         //快批平均单价(台)
        private String unitPriceMoon;                        //快批平均单价(元)
        private String salesAmountDay;                       //销售量(台)
        /**
         * Like the outer fields, these counts and prices are unparsed strings, so a count of "10"
         * compared as text sorts before "9".
         */
        private String storeTotal;                           //标准开单数

        public String getClosingStoreCountDay() {
            return closingStoreCountDay;
        }

        public void setClosingStoreCountDay(String closingStoreCountDay) {
            this.closingStoreCountDay = closingStoreCountDay;
        }

        public String getQpAvgSaleDay() {
            return qpAvgSaleDay;
        }

        public void setQpAvgSaleDay(String qpAvgSaleDay) {
            this.qpAvgSaleDay = qpAvgSaleDay;
        }

        public String getQpAvgSaleMoon() {
            return qpAvgSaleMoon;
        }

        public void setQpAvgSaleMoon(String qpAvgSaleMoon) {
            this.qpAvgSaleMoon = qpAvgSaleMoon;
        }

        public String getQpTotal() {
            return qpTotal;
        }

        public void setQpTotal(String qpTotal) {
            this.qpTotal = qpTotal;
        }

        public String getUnitPriceDay() {
            return unitPriceDay;
        }

        public void setUnitPriceDay(String unitPriceDay) {
            this.unitPriceDay = unitPriceDay;
        }

        public String getUnitPriceMoon() {
            return unitPriceMoon;
        }

        public void setUnitPriceMoon(String unitPriceMoon) {
            this.unitPriceMoon = unitPriceMoon;
        }

        public String getSalesAmountDay() {
            return salesAmountDay;
        }

        public void setSalesAmountDay(String salesAmountDay) {
            this.salesAmountDay = salesAmountDay;
        }

        public String getStoreTotal() {
            return storeTotal;
        }

        public void setStoreTotal(String storeTotal) {
            this.storeTotal = storeTotal;
        }
    }
}
