/*
 * Holds the data for a home page as one mutable object: a top-level store total plus one nested
 * object per section, each with plain getters and setters and no logic. The nested types are inner
 * (non-static) classes declared here, so creating one with new needs an enclosing
 * HomePageDataModel instance, written as outer.new BusinessData(). None of their methods reads or
 * writes the outer fields. Nearly every value is a String, counts, amounts and rates included, so
 * callers parse them and must expect null wherever a section or value was never set. Lists appear
 * only in the ranking field and in the paged content inside DuangData.
 */
package com.elvatro.partner.model;

import java.util.ArrayList;
import java.util.List;

public class HomePageDataModel {

    /**
     * Top-level store total. QpData2 has its own storeTotal field, and the two are separate fields
     * that nothing here keeps in step.
     */
    private String storeTotal;
    /**
     * Each section field starts null and stays null until its setter runs. No getter creates a
     * default object, so a caller must null-check a section before reading its values.
     */
    private BusinessData businessData;
    private CommissionData commissionData;
    private DayRankingData dayRankingData;
    private DuangData duangData;
    private GmvData gmvData;
    private PackageData packageData;
    /**
     * Typed as the inner QpData2 class, although its accessors are named getQpData and setQpData.
     */
    private QpData2 qpData;
    private QpMonthPerformanceData qpMonthPerformanceData;
    /**
     * Declared as the concrete ArrayList of QpPerformanceRankingVO rather than List, so a setter
     * caller must pass an ArrayList.
     */
    private ArrayList<QpPerformanceRankingVO> qpPerformanceRankingData;
    private SaleData saleData;
    private StoreData storeData;

    public String getStoreTotal() {
        return storeTotal;
    }

    public void setStoreTotal(String storeTotal) {
        this.storeTotal = storeTotal;
    }

    public BusinessData getBusinessData() {
        return businessData;
    }

    public void setBusinessData(BusinessData businessData) {
        this.businessData = businessData;
    }

    public CommissionData getCommissionData() {
        return commissionData;
    }

    public void setCommissionData(CommissionData commissionData) {
        this.commissionData = commissionData;
    }

    public DayRankingData getDayRankingData() {
        return dayRankingData;
    }

    public void setDayRankingData(DayRankingData dayRankingData) {
        this.dayRankingData = dayRankingData;
    }

    public DuangData getDuangData() {
        return duangData;
    }

    public void setDuangData(DuangData duangData) {
        this.duangData = duangData;
    }

    public GmvData getGmvData() {
        return gmvData;
    }

    public void setGmvData(GmvData gmvData) {
        this.gmvData = gmvData;
    }

    public PackageData getPackageData() {
        return packageData;
    }

    public void setPackageData(PackageData packageData) {
        this.packageData = packageData;
    }

    public QpData2 getQpData() {
        return qpData;
    }

    public void setQpData(QpData2 qpData) {
        this.qpData = qpData;
    }

    public QpMonthPerformanceData getQpMonthPerformanceData() {
        return qpMonthPerformanceData;
    }

    public void setQpMonthPerformanceData(QpMonthPerformanceData qpMonthPerformanceData) {
        this.qpMonthPerformanceData = qpMonthPerformanceData;
    }

    public ArrayList<QpPerformanceRankingVO> getQpPerformanceRankingData() {
        return qpPerformanceRankingData;
    }

    /**
     * Stores the caller's list reference as given, so later changes the caller makes to that list
     * show through the getter, and a null argument leaves the field null.
     */
    public void setQpPerformanceRankingData(ArrayList<QpPerformanceRankingVO> qpPerformanceRankingData) {
        this.qpPerformanceRankingData = qpPerformanceRankingData;
    }

    public SaleData getSaleData() {
        return saleData;
    }

    public void setSaleData(SaleData saleData) {
        this.saleData = saleData;
    }

    public StoreData getStoreData() {
        return storeData;
    }

    public void setStoreData(StoreData storeData) {
        this.storeData = storeData;
    }

    /**
     * Three GMV figures, each paired with its own rate String. The pairs are independent, and
     * nothing here checks that a rate matches its amount or that the rates add up to anything.
     */
    public class BusinessData {
        private String r1r4Gmv;
        private String r1r4GmvRate;
        private String r5Gmv;
        private String r5GmvRate;
        private String r8Gmv;
        private String r8GmvRate;

        public String getR1r4Gmv() {
            return r1r4Gmv;
        }

        public void setR1r4Gmv(String r1r4Gmv) {
            this.r1r4Gmv = r1r4Gmv;
        }

        public String getR1r4GmvRate() {
            return r1r4GmvRate;
        }

        public void setR1r4GmvRate(String r1r4GmvRate) {
            this.r1r4GmvRate = r1r4GmvRate;
        }

        public String getR5Gmv() {
            return r5Gmv;
        }

        public void setR5Gmv(String r5Gmv) {
            this.r5Gmv = r5Gmv;
        }

        public String getR5GmvRate() {
            return r5GmvRate;
        }

        public void setR5GmvRate(String r5GmvRate) {
            this.r5GmvRate = r5GmvRate;
        }

        public String getR8Gmv() {
            return r8Gmv;
        }

        public void setR8Gmv(String r8Gmv) {
            this.r8Gmv = r8Gmv;
        }

        public String getR8GmvRate() {
            return r8GmvRate;
        }

        public void setR8GmvRate(String r8GmvRate) {
            this.r8GmvRate = r8GmvRate;
        }
    }

    /**
     * Commission amounts at different stages, plus a settle-order text and a settle-order type
     * kept side by side. Both are plain Strings, and nothing here ties the text to the type, so a
     * setter caller must update both together.
     */
    public class CommissionData {

        private String estimatedCommission;
        private String needSettleCommission;
        private String settleOrderText;
        private String settleOrderType;
        private String transferredCommission;

        public String getEstimatedCommission() {
            return estimatedCommission;
        }

        public void setEstimatedCommission(String estimatedCommission) {
            this.estimatedCommission = estimatedCommission;
        }

        public String getNeedSettleCommission() {
            return needSettleCommission;
        }

        public void setNeedSettleCommission(String needSettleCommission) {
            this.needSettleCommission = needSettleCommission;
        }

        /**
         * These accessors for transferredCommission come before those of the settle-order fields,
         * although the field is declared last. Member order has no effect on behaviour.
         */
        public String getTransferredCommission() {
            return transferredCommission;
        }

        public void setTransferredCommission(String transferredCommission) {
            this.transferredCommission = transferredCommission;
        }

        public String getSettleOrderText() {
            return settleOrderText;
        }

        public void setSettleOrderText(String settleOrderText) {
            this.settleOrderText = settleOrderText;
        }

        public String getSettleOrderType() {
            return settleOrderType;
        }

        public void setSettleOrderType(String settleOrderType) {
            this.settleOrderType = settleOrderType;
        }
    }

    /**
     * Wraps a single Duang object, so reaching the items takes getDuang().getContent(), and either
     * call can return null.
     */
    public class DuangData {

        private Duang duang;

        public Duang getDuang() {
            return duang;
        }

        public void setDuang(Duang duang) {
            this.duang = duang;
        }

        /**
         * Keeps four paging counters as int next to the content list. An int field defaults to 0,
         * so a page that was never set cannot be told apart from page 0 or an empty total.
         */
        public class Duang {

            private int page;
            private int size;
            /**
             * totalElements and totalPages are stored independently. Nothing here computes one
             * from the other or from size, so they can disagree if a caller sets them
             * inconsistently.
             */
            private int totalElements;
            private int totalPages;
            /**
             * Stored by reference through setContent, and null until set.
             */
            private List<RsDuAngToAppVo> content;

            public int getPage() {
                return page;
            }

            public void setPage(int page) {
                this.page = page;
            }

            public int getSize() {
                return size;
            }

            public void setSize(int size) {
                this.size = size;
            }

            public int getTotalElements() {
                return totalElements;
            }

            public void setTotalElements(int totalElements) {
                this.totalElements = totalElements;
            }

            public int getTotalPages() {
                return totalPages;
            }

            public void setTotalPages(int totalPages) {
                this.totalPages = totalPages;
            }

            public List<RsDuAngToAppVo> getContent() {
                return content;
            }

            public void setContent(List<RsDuAngToAppVo> content) {
                this.content = content;
            }

            /**
             * One item of the content list. All ten fields are Strings, the time, status and
             * confirmation fields included, so any date or status parsing happens in the caller.
             */
            public class RsDuAngToAppVo {

                private String confirmStatus;
                /**
                 * This String field shares the name content with the enclosing Duang's list.
                 * Inside RsDuAngToAppVo, content means this String, and the enclosing list is
                 * reached as Duang.this.content.
                 */
                private String content;
                private String evenConfirmed;
                private String id;
                private String lastConfirmTime;
                private String lastPushTime;
                private String messageUserId;
                private String pushTime;
                private String title;
                private String typeName;

                public String getConfirmStatus() {
                    return confirmStatus;
                }

                public void setConfirmStatus(String confirmStatus) {
                    this.confirmStatus = confirmStatus;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public String getEvenConfirmed() {
                    return evenConfirmed;
                }

                public void setEvenConfirmed(String evenConfirmed) {
                    this.evenConfirmed = evenConfirmed;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getLastConfirmTime() {
                    return lastConfirmTime;
                }

                public void setLastConfirmTime(String lastConfirmTime) {
                    this.lastConfirmTime = lastConfirmTime;
                }

                public String getLastPushTime() {
                    return lastPushTime;
                }

                public void setLastPushTime(String lastPushTime) {
                    this.lastPushTime = lastPushTime;
                }

                public String getMessageUserId() {
                    return messageUserId;
                }

                public void setMessageUserId(String messageUserId) {
                    this.messageUserId = messageUserId;
                }

                public String getPushTime() {
                    return pushTime;
                }

                public void setPushTime(String pushTime) {
                    this.pushTime = pushTime;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getTypeName() {
                    return typeName;
                }

                public void setTypeName(String typeName) {
                    this.typeName = typeName;
                }
            }

        }
    }

    /**
     * Sales figures: chase and not-chase GMV, each with a rate, plus a sales amount with its rate
     * and a target sales amount. All are Strings, and no rate is derived here from an amount and
     * its target.
     */
    public class GmvData {
        private String chaseGmv;
        private String chaseRate;
        private String notChaseGmv;
        private String notChaseRate;
        private String salesAmount;
        private String salesAmountRate;
        private String targetSalesAmount;

        public String getChaseGmv() {
            return chaseGmv;
        }

        public void setChaseGmv(String chaseGmv) {
            this.chaseGmv = chaseGmv;
        }

        public String getChaseRate() {
            return chaseRate;
        }

        public void setChaseRate(String chaseRate) {
            this.chaseRate = chaseRate;
        }

        public String getNotChaseGmv() {
            return notChaseGmv;
        }

        public void setNotChaseGmv(String notChaseGmv) {
            this.notChaseGmv = notChaseGmv;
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

        public String getTargetSalesAmount() {
            return targetSalesAmount;
        }

        public void setTargetSalesAmount(String targetSalesAmount) {
            this.targetSalesAmount = targetSalesAmount;
        }
    }

    /**
     * Two counts held as Strings, so a count that was never set reads as null rather than 0.
     */
    public class PackageData {
        private String awaitSendCount;
        private String awaitSignCount;

        public String getAwaitSendCount() {
            return awaitSendCount;
        }

        public void setAwaitSendCount(String awaitSendCount) {
            this.awaitSendCount = awaitSendCount;
        }

        public String getAwaitSignCount() {
            return awaitSignCount;
        }

        public void setAwaitSignCount(String awaitSignCount) {
            this.awaitSignCount = awaitSignCount;
        }
    }

    /**
     * The two average fields and the two totals are set independently. Its storeTotal is a
     * different field from the model's top-level storeTotal.
     */
    public class QpData2 {
        private String qpAvgSaleDay;
        private String qpAvgSaleMoon;
        private String qpTotal;
        private String storeTotal;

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

        public String getStoreTotal() {
            return storeTotal;
        }

        public void setStoreTotal(String storeTotal) {
            this.storeTotal = storeTotal;
        }
    }

    /**
     * Ranking and score are stored as Strings. Sorting them as text puts "10" before "9", so parse
     * them to numbers before comparing or ordering.
     */
    public class QpMonthPerformanceData {

        private String ranking;
        private String score;

        public String getRanking() {
            return ranking;
        }

        public void setRanking(String ranking) {
            this.ranking = ranking;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }
    }

    /**
     * Day-level figures: a closing-store count, a sales amount, chase and not-chase GMV with
     * rates, and two unit prices. Fields with Day in the name and those with Moon are kept
     * separately, and nothing here derives one from the other.
     */
    public class SaleData {

        private String closingStoreCountDay;
        private String salesAmountDay;
        private String unitPriceDay;
        private String unitPriceMoon;
        private String dayChaseGmv;
        private String dayChaseRate;
        private String dayNotChaseGmv;
        private String dayNotChaseRate;

        public String getClosingStoreCountDay() {
            return closingStoreCountDay;
        }

        public void setClosingStoreCountDay(String closingStoreCountDay) {
            this.closingStoreCountDay = closingStoreCountDay;
        }

        public String getSalesAmountDay() {
            return salesAmountDay;
        }

        public void setSalesAmountDay(String salesAmountDay) {
            this.salesAmountDay = salesAmountDay;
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

        public String getDayChaseGmv() {
            return dayChaseGmv;
        }

        public void setDayChaseGmv(String dayChaseGmv) {
            this.dayChaseGmv = dayChaseGmv;
        }

        public String getDayChaseRate() {
            return dayChaseRate;
        }

        public void setDayChaseRate(String dayChaseRate) {
            this.dayChaseRate = dayChaseRate;
        }

        public String getDayNotChaseGmv() {
            return dayNotChaseGmv;
        }

        public void setDayNotChaseGmv(String dayNotChaseGmv) {
            this.dayNotChaseGmv = dayNotChaseGmv;
        }

        public String getDayNotChaseRate() {
            return dayNotChaseRate;
        }

        public void setDayNotChaseRate(String dayNotChaseRate) {
            this.dayNotChaseRate = dayNotChaseRate;
        }
    }

    /**
     * A closing-store count, its target and a rate. The rate is supplied as a String and is not
     * computed here from the count and the target.
     */
    public class StoreData {

        private String closingStoreCount;
        private String closingStoreCountRate;
        private String targetClosingStoreCount;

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

        public String getTargetClosingStoreCount() {
            return targetClosingStoreCount;
        }

        public void setTargetClosingStoreCount(String targetClosingStoreCount) {
            this.targetClosingStoreCount = targetClosingStoreCount;
        }
    }

    /**
     * A ranking entry with a group name, a highlight value, a performance id, a ranking and a
     * score, all Strings. highlight is not a boolean, so callers have to compare its text.
     */
    public class QpPerformanceRankingData {
        private String groupName;
        private String highlight;
        private String performanceId;
        private String ranking;
        private String score;

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public String getHighlight() {
            return highlight;
        }

        public void setHighlight(String highlight) {
            this.highlight = highlight;
        }

        public String getPerformanceId() {
            return performanceId;
        }

        public void setPerformanceId(String performanceId) {
            this.performanceId = performanceId;
        }

        public String getRanking() {
            return ranking;
        }

        public void setRanking(String ranking) {
            this.ranking = ranking;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }
    }
}
