/*
 * Holds a daily group ranking: a single top entry plus a list of ranked entries, both carrying the
 * same fifteen string metrics per group. The outer object only stores and returns them; it does no
 * sorting, ranking or rate calculation, so ranking numbers, completion rates and targets all
 * arrive already filled in. The two entry types are non-static inner classes, so every entry is
 * tied to an enclosing DayRankingData and built through one, and serializing an entry also writes
 * out that enclosing object.
 */
package com.elvatro.partner.model;

import java.io.Serializable;
import java.util.ArrayList;

public class DayRankingData implements Serializable {

    /**
     * rankings : [{"avgVisitShopStoreCount":"string","avgVisitStoreCount":"string","effectiveVisitStoreCount":"string","gmv":"string","gmvCompletionRate":"string","groupId":"string","groupName":"string","isProvinceGroup":"string","moveSaleStoreCompletionRate":"string","moveSaleStoreCount":"string","ranking":"string","targetGmv":"string","targetMoveSaleStoreCount":"string","visitShopCount":"string","gmvFdtRate":"string"}]
     * top : {"avgVisitShopStoreCount":"string","avgVisitStoreCount":"string","effectiveVisitStoreCount":"string","gmv":"string","gmvCompletionRate":"string","groupId":"string","groupName":"string","isProvinceGroup":"string","moveSaleStoreCompletionRate":"string","moveSaleStoreCount":"string","ranking":"string","targetGmv":"string","targetMoveSaleStoreCount":"string","visitShopCount":"string","gmvFdtRate":"string"}
     */

    private GroupDayRankingVo top;
    /**
     * Null until setRankings is called; entries keep whatever order they were set in, since
     * nothing here sorts them.
     */
    private ArrayList<Rankings> rankings;

    /**
     * Returns the stored list itself, so callers that sort or filter it in place change this
     * object's rankings too.
     */
    public ArrayList<Rankings> getRankings() {
        return rankings;
    }

    public void setRankings(ArrayList<Rankings> rankings) {
        this.rankings = rankings;
    }

    /**
     * top is its own GroupDayRankingVo, not an element of rankings; nothing here ties it to any
     * list entry, so changing one leaves the other as it was.
     */
    public GroupDayRankingVo getTop() {
        return top;
    }

    public void setTop(GroupDayRankingVo top) {
        this.top = top;
    }

    /**
     * Field for field the same as Rankings, but the types are unrelated, so a Rankings entry
     * cannot be assigned to top; moving data across means copying each of the fifteen fields.
     */
    public class GroupDayRankingVo implements Serializable {
        /**
         * avgVisitShopStoreCount : string
         * avgVisitStoreCount : string
         * effectiveVisitStoreCount : string
         * gmv : string
         * gmvCompletionRate : string
         * groupId : string
         * groupName : string
         * isProvinceGroup : string
         * moveSaleStoreCompletionRate : string
         * moveSaleStoreCount : string
         * ranking : string
         * targetGmv : string
         * targetMoveSaleStoreCount : string
         * visitShopCount : string
         * gmvFdtRate : string
         */

        private String avgVisitShopStoreCount;
        /**
         * avgVisitStoreCount and avgVisitShopStoreCount are separate averages kept as text;
         * neither is computed from the visit counts below.
         */
        private String avgVisitStoreCount;
        private String effectiveVisitStoreCount;
        private String gmv;
        /**
         * Not derived from gmv and targetGmv here: with gmv "50" and targetGmv "100",
         * gmvCompletionRate still holds whatever was last set.
         */
        private String gmvCompletionRate;
        /**
         * groupId is the only identifier per entry; no lookup by it exists here, so finding a
         * group means scanning rankings.
         */
        private String groupId;
        private String groupName;
        /**
         * A String rather than a boolean, so callers must compare its text; no accepted values are
         * checked here.
         */
        private String isProvinceGroup;
        private String moveSaleStoreCompletionRate;
        private String moveSaleStoreCount;
        /**
         * As text, rankings sort lexically: "10" comes before "2", so ordering entries by this
         * value needs a numeric parse first.
         */
        private String ranking;
        /**
         * Targets sit beside the actual values as text; a target of "0" or null is stored as
         * given, so any caller dividing by it must guard first.
         */
        private String targetGmv;
        private String targetMoveSaleStoreCount;
        private String visitShopCount;
        private String gmvFdtRate;

        public String getAvgVisitShopStoreCount() {
            return avgVisitShopStoreCount;
        }

        public void setAvgVisitShopStoreCount(String avgVisitShopStoreCount) {
            this.avgVisitShopStoreCount = avgVisitShopStoreCount;
        }

        public String getAvgVisitStoreCount() {
            return avgVisitStoreCount;
        }

        public void setAvgVisitStoreCount(String avgVisitStoreCount) {
            this.avgVisitStoreCount = avgVisitStoreCount;
        }

        public String getEffectiveVisitStoreCount() {
            return effectiveVisitStoreCount;
        }

        public void setEffectiveVisitStoreCount(String effectiveVisitStoreCount) {
            this.effectiveVisitStoreCount = effectiveVisitStoreCount;
        }

        public String getGmv() {
            return gmv;
        }

        public void setGmv(String gmv) {
            this.gmv = gmv;
        }

        public String getGmvCompletionRate() {
            return gmvCompletionRate;
        }

        public void setGmvCompletionRate(String gmvCompletionRate) {
            this.gmvCompletionRate = gmvCompletionRate;
        }

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public String getIsProvinceGroup() {
            return isProvinceGroup;
        }

        public void setIsProvinceGroup(String isProvinceGroup) {
            this.isProvinceGroup = isProvinceGroup;
        }

        public String getMoveSaleStoreCompletionRate() {
            return moveSaleStoreCompletionRate;
        }

        public void setMoveSaleStoreCompletionRate(String moveSaleStoreCompletionRate) {
            this.moveSaleStoreCompletionRate = moveSaleStoreCompletionRate;
        }

        public String getMoveSaleStoreCount() {
            return moveSaleStoreCount;
        }

        public void setMoveSaleStoreCount(String moveSaleStoreCount) {
            this.moveSaleStoreCount = moveSaleStoreCount;
        }

        public String getRanking() {
            return ranking;
        }

        public void setRanking(String ranking) {
            this.ranking = ranking;
        }

        public String getTargetGmv() {
            return targetGmv;
        }

        public void setTargetGmv(String targetGmv) {
            this.targetGmv = targetGmv;
        }

        public String getTargetMoveSaleStoreCount() {
            return targetMoveSaleStoreCount;
        }

        public void setTargetMoveSaleStoreCount(String targetMoveSaleStoreCount) {
            this.targetMoveSaleStoreCount = targetMoveSaleStoreCount;
        }

        public String getVisitShopCount() {
            return visitShopCount;
        }

        public void setVisitShopCount(String visitShopCount) {
            this.visitShopCount = visitShopCount;
        }

        public String getGmvFdtRate() {
            return gmvFdtRate;
        }

        /**
         * Mirrors Rankings.setGmvFdtRate; a new metric has to be added to both classes to keep
         * them alike.
         */
        public void setGmvFdtRate(String gmvFdtRate) {
            this.gmvFdtRate = gmvFdtRate;
        }
    }

    /**
     * Element type of rankings; a Serializable inner class whose instances hold a hidden reference
     * to the DayRankingData that created them, so they are created as data.new Rankings() and
     * cannot exist without one.
     */
    public class Rankings implements Serializable {
        /**
         * avgVisitShopStoreCount : string
         * avgVisitStoreCount : string
         * effectiveVisitStoreCount : string
         * gmv : string
         * gmvCompletionRate : string
         * groupId : string
         * groupName : string
         * isProvinceGroup : string
         * moveSaleStoreCompletionRate : string
         * moveSaleStoreCount : string
         * ranking : string
         * targetGmv : string
         * targetMoveSaleStoreCount : string
         * visitShopCount : string
         * gmvFdtRate : string
         */

        private String avgVisitShopStoreCount;
        private String avgVisitStoreCount;
        private String effectiveVisitStoreCount;
        /**
         * gmv and targetGmv are strings here just as in GroupDayRankingVo; a caller computing a
         * ratio must parse both and handle null, empty or zero text.
         */
        private String gmv;
        private String gmvCompletionRate;
        private String groupId;
        private String groupName;
        private String isProvinceGroup;
        /**
         * moveSaleStoreCompletionRate is stored, not derived from moveSaleStoreCount and
         * targetMoveSaleStoreCount; with 3 and 4 set it still holds only what was assigned.
         */
        private String moveSaleStoreCompletionRate;
        private String moveSaleStoreCount;
        /**
         * ranking is text; an entry's position in the list and this value are independent, so the
         * list's first element need not carry ranking "1".
         */
        private String ranking;
        private String targetGmv;
        private String targetMoveSaleStoreCount;
        private String visitShopCount;
        private String gmvFdtRate;

        public String getAvgVisitShopStoreCount() {
            return avgVisitShopStoreCount;
        }

        public void setAvgVisitShopStoreCount(String avgVisitShopStoreCount) {
            this.avgVisitShopStoreCount = avgVisitShopStoreCount;
        }

        public String getAvgVisitStoreCount() {
            return avgVisitStoreCount;
        }

        public void setAvgVisitStoreCount(String avgVisitStoreCount) {
            this.avgVisitStoreCount = avgVisitStoreCount;
        }

        public String getEffectiveVisitStoreCount() {
            return effectiveVisitStoreCount;
        }

        public void setEffectiveVisitStoreCount(String effectiveVisitStoreCount) {
            this.effectiveVisitStoreCount = effectiveVisitStoreCount;
        }

        public String getGmv() {
            return gmv;
        }

        public void setGmv(String gmv) {
            this.gmv = gmv;
        }

        public String getGmvCompletionRate() {
            return gmvCompletionRate;
        }

        public void setGmvCompletionRate(String gmvCompletionRate) {
            this.gmvCompletionRate = gmvCompletionRate;
        }

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public String getIsProvinceGroup() {
            return isProvinceGroup;
        }

        public void setIsProvinceGroup(String isProvinceGroup) {
            this.isProvinceGroup = isProvinceGroup;
        }

        public String getMoveSaleStoreCompletionRate() {
            return moveSaleStoreCompletionRate;
        }

        public void setMoveSaleStoreCompletionRate(String moveSaleStoreCompletionRate) {
            this.moveSaleStoreCompletionRate = moveSaleStoreCompletionRate;
        }

        public String getMoveSaleStoreCount() {
            return moveSaleStoreCount;
        }

        public void setMoveSaleStoreCount(String moveSaleStoreCount) {
            this.moveSaleStoreCount = moveSaleStoreCount;
        }

        public String getRanking() {
            return ranking;
        }

        /**
         * Accepts any string, including null or a duplicate of another entry's ranking; no
         * uniqueness across the list is enforced.
         */
        public void setRanking(String ranking) {
            this.ranking = ranking;
        }

        public String getTargetGmv() {
            return targetGmv;
        }

        public void setTargetGmv(String targetGmv) {
            this.targetGmv = targetGmv;
        }

        public String getTargetMoveSaleStoreCount() {
            return targetMoveSaleStoreCount;
        }

        public void setTargetMoveSaleStoreCount(String targetMoveSaleStoreCount) {
            this.targetMoveSaleStoreCount = targetMoveSaleStoreCount;
        }

        public String getVisitShopCount() {
            return visitShopCount;
        }

        public void setVisitShopCount(String visitShopCount) {
            this.visitShopCount = visitShopCount;
        }

        public String getGmvFdtRate() {
            return gmvFdtRate;
        }

        /**
         * Last accessor of the entry; like the others it stores the reference given, with no
         * trimming or format check.
         */
        public void setGmvFdtRate(String gmvFdtRate) {
            this.gmvFdtRate = gmvFdtRate;
        }
    }

}
