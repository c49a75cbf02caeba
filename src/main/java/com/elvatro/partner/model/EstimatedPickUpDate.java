/*
 * A three-level read-only tree: the day holds its store groups, and each store group holds its
 * packages, so a screen walks the date, then the stores, then the packages. No field has an
 * initial value and nothing here sets one, so anything the data leaves out reads as null, unlike
 * the cart models, which start with empty values.
 */
package com.elvatro.partner.model;

import java.util.List;

/**
 * Packages expected for pick-up on one day, with counts by state and the packages grouped by
 * store. Counts are text.
 */
public class EstimatedPickUpDate {

    private String date;
    /**
     * The four counts are stored as received, and nothing here checks that totalCount equals the
     * sum of the three state counts.
     */
    private String totalCount;
    private String awaitSignCount;
    private String awaitDeliverCount;
    private String deliveredCount;
    private List<StoreEstimatedPickUpPackage> storeEstimatedPickUpPackages;

    public String getDate() {
        return date;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public String getAwaitSignCount() {
        return awaitSignCount;
    }

    public String getAwaitDeliverCount() {
        return awaitDeliverCount;
    }

    public String getDeliveredCount() {
        return deliveredCount;
    }

    public List<StoreEstimatedPickUpPackage> getStoreEstimatedPickUpPackages() {
        return storeEstimatedPickUpPackages;
    }

    /**
     * One store's packages for the day.
     */
    public static class StoreEstimatedPickUpPackage {

        private String storeName;
        /**
         * The store's own count is held apart from the day's totalCount and from the size of its
         * package list, so the three can differ.
         */
        private String totalCount;
        private List<EstimatedPickUpPackage> estimatedPickUpPackages;

        public String getStoreName() {
            return storeName;
        }

        public String getTotalCount() {
            return totalCount;
        }

        public List<EstimatedPickUpPackage> getEstimatedPickUpPackages() {
            return estimatedPickUpPackages;
        }
    }

    /**
     * One package. status is "1", "2" or "3"; statusText is its label.
     */
    public static class EstimatedPickUpPackage {

        private String packageCode;
        private String status;
        private String statusText;

        public String getPackageCode() {
            return packageCode;
        }

        public String getStatus() {
            return status;
        }

        public String getStatusText() {
            return statusText;
        }
    }
}
