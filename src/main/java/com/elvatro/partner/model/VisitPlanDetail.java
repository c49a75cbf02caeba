/*
 * Holds one day's visit plan: its date, a sales amount target and a store-count target, the
 * confirmed and rejected state with the reject reason and who rejected it, the change and reject
 * permissions, and the stores to visit. Every value is text and is read only through getters. Each
 * store row carries its own visit counts, levels, distance and address.
 */
package com.elvatro.partner.model;

import java.util.List;

public class VisitPlanDetail {
    /**
     * Permission and state flags are kept as text, not booleans, so callers compare string values.
     */
    private String canChange;
    private String canReject;
    private String confirmed;
    private String planDate;
    private String rejectReason;
    private String rejectUsername;
    private String rejected;
    /**
     * Null when never set, so check it before iterating.
     */
    private List<VisitPlanStore> stores;
    /**
     * Targets are text too, so parse them before any comparison.
     */
    private String targetGmv;
    private String targetMoveSaleStoreCount;

    public String getCanChange() {
        return canChange;
    }

    public String getCanReject() {
        return canReject;
    }

    public String getConfirmed() {
        return confirmed;
    }

    public String getPlanDate() {
        return planDate;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public String getRejectUsername() {
        return rejectUsername;
    }

    public String getRejected() {
        return rejected;
    }

    public List<VisitPlanStore> getStores() {
        return stores;
    }

    public String getTargetGmv() {
        return targetGmv;
    }

    public String getTargetMoveSaleStoreCount() {
        return targetMoveSaleStoreCount;
    }

    /**
     * isVisited: "1" visited, "0" not visited.
     */
    public static class VisitPlanStore {
        private String address;
        /**
         * Distance, counts and levels are also text, so any arithmetic on them needs parsing
         * first.
         */
        private String distance;
        private String image;
        private String isVisited;
        private String lastMonthLevel;
        private String loginCountByMonth;
        private String monthLevel;
        private String storeId;
        private String storeName;
        private String visitCountByMonth;
        /**
         * Visit targets come as one string, not a list.
         */
        private String visitTargets;

        public String getAddress() {
            return address;
        }

        public String getDistance() {
            return distance;
        }

        public String getImage() {
            return image;
        }

        public String getIsVisited() {
            return isVisited;
        }

        public String getLastMonthLevel() {
            return lastMonthLevel;
        }

        public String getLoginCountByMonth() {
            return loginCountByMonth;
        }

        public String getMonthLevel() {
            return monthLevel;
        }

        public String getStoreId() {
            return storeId;
        }

        public String getStoreName() {
            return storeName;
        }

        public String getVisitCountByMonth() {
            return visitCountByMonth;
        }

        public String getVisitTargets() {
            return visitTargets;
        }
    }
}
