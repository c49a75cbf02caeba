/*
 * Holds one order row for the order lists: the original and current totals, consignee, store and
 * name, the creation, payment, completion and action times, the status, the refund amount and
 * after-sale number, plus its service sku items and sub-orders. Only the two totals have setters;
 * every other field is read only. Gson reads the after-sale number from the JSON key afterSalesNo.
 */
package com.elvatro.partner.mvp.order;

import com.elvatro.partner.model.ServiceSkuItemModel;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A main order (or after-sale order) row of the order lists. Its sub-orders are in
 * orderInfoList; amounts are numeric text.
 */
public class Order3 {
    private String actionTime;
    private String actualRefundPrice;
    /**
     * The JSON key has an extra s; without this annotation Gson would leave afterSaleNo null.
     */
    @SerializedName("afterSalesNo")
    private String afterSaleNo;
    private String completedTime;
    private String consignee;
    private String createdAt;
    private String name;
    /**
     * Both totals can be overwritten through setters, so a displayed value may differ from the one
     * that was loaded.
     */
    private String nowTotalAmount;
    /**
     * Null when no sub-orders were set.
     */
    private List<OrderInfoListBean> orderInfoList;
    private String originTotalAmount;
    private String payAt;
    /**
     * Declared as ArrayList rather than List, so the getter gives callers the concrete type.
     */
    private ArrayList<ServiceSkuItemModel> skuItems;
    private String status;
    private String storeName;
    private String userId;

    public String getActionTime() {
        return actionTime;
    }

    public String getActualRefundPrice() {
        return actualRefundPrice;
    }

    public String getAfterSaleNo() {
        return afterSaleNo;
    }

    public String getCompletedTime() {
        return completedTime;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getName() {
        return name;
    }

    public String getNowTotalAmount() {
        return nowTotalAmount;
    }

    public void setNowTotalAmount(String nowTotalAmount) {
        this.nowTotalAmount = nowTotalAmount;
    }

    public List<OrderInfoListBean> getOrderInfoList() {
        return orderInfoList;
    }

    public String getOriginTotalAmount() {
        return originTotalAmount;
    }

    public void setOriginTotalAmount(String originTotalAmount) {
        this.originTotalAmount = originTotalAmount;
    }

    public String getPayAt() {
        return payAt;
    }

    public ArrayList<ServiceSkuItemModel> getSkuItems() {
        return skuItems;
    }

    public String getStatus() {
        return status;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * One sub-order. Serializable: a list of them is passed to OrderBListActivity.
     */
    public static class OrderInfoListBean implements Serializable {
        /**
         * The sub-order fields are all text: an id, an order number, the status, the creation time
         * and the current total; unlike the main order, none of them has a setter.
         */
        private String createTime;
        private String nowTotalAmount;
        private String orderId;
        private String orderNumber;
        private String orderStatus;

        public String getCreateTime() {
            return createTime;
        }

        public String getNowTotalAmount() {
            return nowTotalAmount;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getOrderNumber() {
            return orderNumber;
        }

        public String getOrderStatus() {
            return orderStatus;
        }
    }
}
