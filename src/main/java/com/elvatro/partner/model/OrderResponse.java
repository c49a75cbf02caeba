/*
 * Carries order, after-sales, exception and approval data as a flat set of private fields, each
 * read and written only through its own getter and setter, with no validation, conversion or
 * derived values. Most values, including amounts and times, are held as strings exactly as set, so
 * parsing and formatting are left to callers. Several fields describe similar things under
 * different naming styles, and each is stored on its own. A nested serializable bean groups
 * per-order figures, while the order list field itself uses a type from another package.
 */
package com.elvatro.partner.model;

import com.elvatro.partner.mvp.order.Order3;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderResponse {


    /**
     * Every reference field starts as null until its setter is called, so readers must handle null
     * for any value the producer did not supply.
     */
    private String description;
    /**
     * One of three creation-time fields (createdAt, createTime, created); each has its own setter,
     * and none is ever copied into another.
     */
    private String createdAt;
    private String consignee;
    private String payAt;

    /**
     * Image addresses are kept as a single string that this class never splits, unlike
     * exceptionImageUrls, which is already a list.
     */
    private String imgUrls;
    private String userId;


    /**
     * Plural names but single strings; the class applies no splitting, so whoever sets and whoever
     * reads these must agree on any separator inside.
     */
    private String packageCodes;
    private String salesOrderNumbers;
    private String resolutionResult;
    private String resolutionTime;
    private String exceptionOrderNo;
    /**
     * The setter stores the caller's list reference rather than a copy, and the getter hands back
     * that same list, so edits made through either side change this object's contents.
     */
    private ArrayList<ServiceSkuItemModel> skuItems;
    private String supplierName;
    private String exceptionTypeDesc;
    /**
     * Declared as ArrayList rather than List, so the setter accepts only that implementation or
     * its subclasses.
     */
    private ArrayList<String> exceptionImageUrls;
    /**
     * The element type is the bean nested in Order3, not the OrderInfoListBean declared at the end
     * of this class; the two are distinct types and cannot be swapped here.
     */
    private List<Order3.OrderInfoListBean> orderInfoList;


    /**
     * Stored apart from orderStatus, status and status_word; setting one leaves the others
     * unchanged, so a caller that needs them consistent must set each one.
     */
    private String statusText;
    private String orderStatus;

    private String createTime;
    private String name;
    private String originTotalAmount;


    /**
     * Refund amount as text; refund_money_true is a separate field, and neither getter falls back
     * to the other when its own value is null.
     */
    private String actualRefundPrice;
    private String mainOrderNumber;

    private String afterSalesNo;
    private String completedTime;

    /**
     * A primitive boolean, so it reads false until set and can never be null, unlike the string
     * is_ts, which stays null when absent; the getter uses the get prefix rather than is.
     */
    private boolean existTsOrder;
    private String osOrderDeliveryType;

    /**
     * Underscore-named fields keep the underscore in their accessors (getI_name,
     * setAftersales_no), so the property names they expose keep that exact spelling.
     */
    private String i_name;
    private String created;

    /**
     * Differs from afterSalesNo only in case and underscore, yet the two are stored separately and
     * setting one does not fill the other.
     */
    private String aftersales_no;
    private String is_ts;

    private String orderType;
    private String businessKey;

    private String refund_money_true;
    private String finish_time;
    private String status_word;
    private String store_name;
    private String actionTime;

    //售后审批
    private String applyAmount;
    /**
     * These approval fields pair a code with its display text (applyType with applyTypeText,
     * dealType with dealTypeText); the class never derives one from the other, so both must be
     * set.
     */
    private String applyNumber;
    private String applyType;
    private String applyTypeText;
    private String dealType;
    private String dealTypeText;
    private String status;
    private String storeName;
    /**
     * Kept beside storeName and store_name, with nothing tying the id to either name.
     */
    private String storeId;

    public String getImgUrls() {
        return imgUrls;
    }

    public void setImgUrls(String imgUrls) {
        this.imgUrls = imgUrls;
    }

    public String getActualRefundPrice() {
        return actualRefundPrice;
    }

    public void setActualRefundPrice(String actualRefundPrice) {
        this.actualRefundPrice = actualRefundPrice;
    }

    public String getAfterSalesNo() {
        return afterSalesNo;
    }

    public void setAfterSalesNo(String afterSalesNo) {
        this.afterSalesNo = afterSalesNo;
    }

    public String getCompletedTime() {
        return completedTime;
    }

    public void setCompletedTime(String completedTime) {
        this.completedTime = completedTime;
    }

    public boolean getExistTsOrder() {
        return existTsOrder;
    }

    public void setExistTsOrder(boolean existTsOrder) {
        this.existTsOrder = existTsOrder;
    }

    public String getOsOrderDeliveryType() {
        return osOrderDeliveryType;
    }

    public void setOsOrderDeliveryType(String osOrderDeliveryType) {
        this.osOrderDeliveryType = osOrderDeliveryType;
    }

    public ArrayList<ServiceSkuItemModel> getSkuItems() {
        return skuItems;
    }

    public void setSkuItems(ArrayList<ServiceSkuItemModel> skuItems) {
        this.skuItems = skuItems;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getIs_ts() {
        return is_ts;
    }

    public void setIs_ts(String is_ts) {
        this.is_ts = is_ts;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getMainOrderNumber() {
        return mainOrderNumber;
    }

    public void setMainOrderNumber(String mainOrderNumber) {
        this.mainOrderNumber = mainOrderNumber;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }



    public String getPayAt() {
        return payAt;
    }

    public void setPayAt(String payAt) {
        this.payAt = payAt;
    }

    public String getActionTime() {
        return actionTime;
    }

    public void setActionTime(String actionTime) {
        this.actionTime = actionTime;
    }

    /**
     * Reads a field declared further down; Java lets members refer to fields declared later in the
     * class, so where that field sits has no effect.
     */
    public String getNowTotalAmount() {
        return nowTotalAmount;
    }

    public void setNowTotalAmount(String nowTotalAmount) {
        this.nowTotalAmount = nowTotalAmount;
    }

    /**
     * Both totals are strings; a difference such as original "120.00" against current "100.00"
     * only becomes 20.00 after the caller parses and subtracts them.
     */
    public String getOriginTotalAmount() {
        return originTotalAmount;
    }

    public void setOriginTotalAmount(String originTotalAmount) {
        this.originTotalAmount = originTotalAmount;
    }

    //总金额
    private String nowTotalAmount;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }


    /**
     * Returns the stored list itself, so a caller that modifies it changes this response.
     */
    public List<Order3.OrderInfoListBean> getOrderInfoList() {
        return orderInfoList;
    }

    public void setOrderInfoList(List<Order3.OrderInfoListBean> orderInfoList) {
        this.orderInfoList = orderInfoList;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getStatus_word() {
        return status_word;
    }

    public void setStatus_word(String status_word) {
        this.status_word = status_word;
    }

    public String getI_name() {
        return i_name;
    }

    public void setI_name(String i_name) {
        this.i_name = i_name;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getFinish_time() {
        return finish_time;
    }

    public void setFinish_time(String finish_time) {
        this.finish_time = finish_time;
    }

    public String getAftersales_no() {
        return aftersales_no;
    }


    public void setAftersales_no(String aftersales_no) {
        this.aftersales_no = aftersales_no;
    }

    public String getRefund_money_true() {
        return refund_money_true;
    }

    public void setRefund_money_true(String refund_money_true) {
        this.refund_money_true = refund_money_true;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getBusinessKey() {
        return businessKey;
    }

    public void setBusinessKey(String businessKey) {
        this.businessKey = businessKey;
    }

    public ArrayList<String> getExceptionImageUrls() {
        return exceptionImageUrls;
    }

    public void setExceptionImageUrls(ArrayList<String> exceptionImageUrls) {
        this.exceptionImageUrls = exceptionImageUrls;
    }

    public String getExceptionOrderNo() {
        return exceptionOrderNo;
    }

    public void setExceptionOrderNo(String exceptionOrderNo) {
        this.exceptionOrderNo = exceptionOrderNo;
    }

    public String getResolutionResult() {
        return resolutionResult;
    }

    public void setResolutionResult(String resolutionResult) {
        this.resolutionResult = resolutionResult;
    }

    public String getResolutionTime() {
        return resolutionTime;
    }

    public void setResolutionTime(String resolutionTime) {
        this.resolutionTime = resolutionTime;
    }

    public String getSalesOrderNumbers() {
        return salesOrderNumbers;
    }

    public void setSalesOrderNumbers(String salesOrderNumbers) {
        this.salesOrderNumbers = salesOrderNumbers;
    }

    public String getPackageCodes() {
        return packageCodes;
    }

    public void setPackageCodes(String packageCodes) {
        this.packageCodes = packageCodes;
    }

    public String getExceptionTypeDesc() {
        return exceptionTypeDesc;
    }

    public void setExceptionTypeDesc(String exceptionTypeDesc) {
        this.exceptionTypeDesc = exceptionTypeDesc;
    }

    public String getApplyAmount() {
        return applyAmount;
    }

    public void setApplyAmount(String applyAmount) {
        this.applyAmount = applyAmount;
    }

    public String getApplyNumber() {
        return applyNumber;
    }

    public void setApplyNumber(String applyNumber) {
        this.applyNumber = applyNumber;
    }

    public String getApplyType() {
        return applyType;
    }

    public void setApplyType(String applyType) {
        this.applyType = applyType;
    }

    public String getApplyTypeText() {
        return applyTypeText;
    }

    public void setApplyTypeText(String applyTypeText) {
        this.applyTypeText = applyTypeText;
    }

    public String getDealType() {
        return dealType;
    }

    public void setDealType(String dealType) {
        this.dealType = dealType;
    }

    public String getDealTypeText() {
        return dealTypeText;
    }

    public void setDealTypeText(String dealTypeText) {
        this.dealTypeText = dealTypeText;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }



    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }



    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }



    /**
     * Serializable on its own even though the enclosing class is not; being static, it holds no
     * reference to an outer OrderResponse and can be created without one.
     */
    public static class OrderInfoListBean implements Serializable {

        private String orderId;
        private String orderStatus;
        private String orderNumber;
        private String createTime;
        private String nowTotalAmount;
        private String originTotalAmount;
        /**
         * Shares field names with the outer class (orderStatus, createTime, the two totals,
         * orderType), but each bean keeps its own copies, so setting a value on the outer object
         * changes no bean.
         */
        private String orderType;


        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getOrderNumber() {
            return orderNumber;
        }

        public void setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getNowTotalAmount() {
            return nowTotalAmount;
        }

        public void setNowTotalAmount(String nowTotalAmount) {
            this.nowTotalAmount = nowTotalAmount;
        }

        public String getOriginTotalAmount() {
            return originTotalAmount;
        }

        public void setOriginTotalAmount(String originTotalAmount) {
            this.originTotalAmount = originTotalAmount;
        }

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

    }



}
