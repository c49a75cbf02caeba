/*
 * Holds one order's detail as a flat set of text fields plus three lists: the ordered products and
 * two OrderKV lists for money and payment breakdowns. Each accessor reads or writes its field
 * directly with no conversion, validation or default, so every value is null until set. Several
 * amounts live side by side in separate fields, and nothing here derives one from another or keeps
 * them consistent. Field and accessor names mix snake_case and camelCase, and the property names
 * seen through the accessors follow those spellings exactly, so renaming one changes what a
 * name-based mapper matches.
 */
package com.elvatro.partner.model;

import java.util.List;

public class OrderDetail {
    private String cancel_reason;  // 审核失败原因
    private String org_no;  // 闭单业务员编码
    /**
     * The location group of prefix, address, consignee and mobile is kept apart from the invoice
     * group below, and nothing copies one group into the other when they describe the same place.
     */
    private String locationPrefix;
    private String locationAddress;
    private String locationConsignee;
    private String locationConsigneeMobile;
    /**
     * Invoice group; its mobile accessors are spelled getInvoiceConsignee_mobile and
     * setInvoiceConsignee_mobile, and that mixed spelling is the property name a bean-style reader
     * sees.
     */
    private String invoicePrefix;
    private String invoiceAddress;
    private String invoiceConsignee;
    private String invoiceConsignee_mobile;
    /**
     * Code values for deliverType are documented on getDeliverType and those for orderType on
     * setOrderType. Both are text, so checks must compare strings such as "2" with equals rather
     * than numbers.
     */
    private String deliverType;
    private String orderType;
    private String smiId;
    /**
     * The product lines are stored and returned by reference, not copied; a never-set list is
     * null, which differs from an empty one.
     */
    private List<Product> items;
    private String createTime;
    private String orderId;
    private String orderNumber;
    private String orderStatus;
    /**
     * orderTotalMoney, totalMoney, deliveFee and dueMoney are independent strings. Arithmetic
     * needs parsing, for example new BigDecimal("12.50"), which throws on null, so callers must
     * check each value first.
     */
    private String orderTotalMoney;
    private String status_word;
    private String totalMoney;
    private String deliveFee;
    private String dueMoney;
    /**
     * The show_ fields are set independently of the raw amounts above, so updating dueMoney does
     * not change show_due_money, and the reverse holds too.
     */
    private String show_order_money;
    private String show_due_money;
    private String show_paid_money;
    /**
     * info_money and info_paid hold OrderKV pairs kept apart from the single-value totals; either
     * may be null if never set.
     */
    private List<OrderKV> info_money;
    private List<OrderKV> info_paid;
    private String show_transport;
    private String user_id;
    private String deny_pay;
    private String payStatus;
    private String order_returnsStatus;
    private String order_commentStatus;
    private String pick_address;
    private String use_money;
    private String discount;
    private String saleName;
    private String saleMobile;
    /**
     * is_again_date holds one string and is_again_date_list holds several. The class never fills
     * one from the other, so a producer must set both if both are read.
     */
    private String is_again;
    private String is_again_date;
    /**
     * pay_type, payTypeID and payStatus are three independent fields, and setting one leaves the
     * others unchanged.
     */
    private String pay_type;
    private String shopName;
    /**
     * shopAmount and dealerAmount are separate strings with no relation enforced between them or
     * to the order totals.
     */
    private String shopAmount;
    private String dealerAmount;
    private String orderSource;
    private String payTypeID;
    private String remark;
    private String invoice_content;
    private String invoice_type;
    private String invoice_name;
    private String distributionDate;
    private String is_again_remark;
    private String sort_num;
    private String shopImage;
    private String salesmanId;
    private List<String> is_again_date_list;

    public String getOrg_no() {
        return org_no;
    }

    public void setOrg_no(String org_no) {
        this.org_no = org_no;
    }

    public String getIs_again_remark() {
        return is_again_remark;
    }

    public void setIs_again_remark(String is_again_remark) {
        this.is_again_remark = is_again_remark;
    }

    /**
     * Declared among the methods rather than with the other fields; placement has no effect on
     * behaviour, and it starts null like the rest.
     */
    private String user_name;

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getCancel_reason() {
        return cancel_reason;
    }

    public void setCancel_reason(String cancel_reason) {
        this.cancel_reason = cancel_reason;
    }

    public String getIs_again_date() {
        return is_again_date;
    }

    public void setIs_again_date(String is_again_date) {
        this.is_again_date = is_again_date;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes dates changes this order's
     * data directly.
     */
    public List<String> getIs_again_date_list() {
        return is_again_date_list;
    }

    public void setIs_again_date_list(List<String> is_again_date_list) {
        this.is_again_date_list = is_again_date_list;
    }

    public String getDistributionDate() {
        return distributionDate;
    }

    public void setDistributionDate(String distributionDate) {
        this.distributionDate = distributionDate;
    }

    /**
     * status_word is stored apart from orderStatus, and nothing here keeps the two in step when
     * one is changed.
     */
    public String getStatus_word() {
        return status_word;
    }

    public void setStatus_word(String status_word) {
        this.status_word = status_word;
    }

    public String getSmiId() {
        return smiId;
    }

    public void setSmiId(String smiId) {
        this.smiId = smiId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getPayTypeID() {
        return payTypeID;
    }

    public void setPayTypeID(String payTypeID) {
        this.payTypeID = payTypeID;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getShow_order_money() {
        return show_order_money;
    }

    public void setShow_order_money(String show_order_money) {
        this.show_order_money = show_order_money;
    }

    public String getShow_due_money() {
        return show_due_money;
    }

    public void setShow_due_money(String show_due_money) {
        this.show_due_money = show_due_money;
    }

    public String getShow_paid_money() {
        return show_paid_money;
    }

    public void setShow_paid_money(String show_paid_money) {
        this.show_paid_money = show_paid_money;
    }

    /**
     * Same reference semantics as items: the returned list is the stored one, so edits by the
     * caller are edits to this order.
     */
    public List<OrderKV> getInfo_money() {
        return info_money;
    }

    public void setInfo_money(List<OrderKV> info_money) {
        this.info_money = info_money;
    }

    public List<OrderKV> getInfo_paid() {
        return info_paid;
    }

    public void setInfo_paid(List<OrderKV> info_paid) {
        this.info_paid = info_paid;
    }

    public String getShow_transport() {
        return show_transport;
    }

    public void setShow_transport(String show_transport) {
        this.show_transport = show_transport;
    }

    public String getOrderId () {
        return orderId;
    }

    public void setOrderId (String orderId) {
        this.orderId = orderId;
    }

    public String getTotalMoney () {
        return totalMoney;
    }

    public void setTotalMoney (String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getDeliveFee () {
        return deliveFee;
    }

    public void setDeliveFee (String deliveFee) {
        this.deliveFee = deliveFee;
    }

    public String getUse_money () {
        return use_money;
    }

    public void setUse_money (String use_money) {
        this.use_money = use_money;
    }

    public String getOrderStatus () {
        return orderStatus;
    }

    public void setOrderStatus (String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderNumber () {
        return orderNumber;
    }

    public void setOrderNumber (String orderNumber) {
        this.orderNumber = orderNumber;
    }

    /**
     * Kept as text, so its format is whatever the producer sent; turning it into a date needs a
     * pattern matching that producer's output.
     */
    public String getCreateTime () {
        return createTime;
    }

    public void setCreateTime (String createTime) {
        this.createTime = createTime;
    }

    public String getDueMoney () {
        return dueMoney;
    }

    public void setDueMoney (String dueMoney) {
        this.dueMoney = dueMoney;
    }

    public String getOrder_commentStatus () {
        return order_commentStatus;
    }

    public void setOrder_commentStatus (String order_commentStatus) {
        this.order_commentStatus = order_commentStatus;
    }

    public String getOrder_returnsStatus () {
        return order_returnsStatus;
    }

    public void setOrder_returnsStatus (String order_returnsStatus) {
        this.order_returnsStatus = order_returnsStatus;
    }

    public String getPay_type () {
        return pay_type;
    }

    public void setPay_type (String pay_type) {
        this.pay_type = pay_type;
    }

    public String getDeny_pay () {
        return deny_pay;
    }

    public void setDeny_pay (String deny_pay) {
        this.deny_pay = deny_pay;
    }

    public String getShopAmount () {
        return shopAmount;
    }

    public void setShopAmount (String shopAmount) {
        this.shopAmount = shopAmount;
    }

    public String getDealerAmount () {
        return dealerAmount;
    }

    public void setDealerAmount (String dealerAmount) {
        this.dealerAmount = dealerAmount;
    }

    public String getOrderSource () {
        return orderSource;
    }

    /** orderSource; 0，客户订单  1，业务员订单 2, 客户拿货单 */
    public void setOrderSource (String orderSource) {
        // Any string, including null or a code outside the documented ones, is stored unchanged.
        this.orderSource = orderSource;
    }

    public String getOrderType () {
        return orderType;
    }

    /**   orderType;  0:现货   1：虚地址   2，预售   3，异地现货 */
    public void setOrderType (String orderType) {
        // As with orderSource, an undocumented code such as "4" is stored as given, so code
        // branching on orderType needs its own default case.
        this.orderType = orderType;
    }

    public String getUser_id () {
        return user_id;
    }

    public void setUser_id (String user_id) {
        this.user_id = user_id;
    }

    /** 快批  1 ， 门店自提  2 ， 电商单配送 3 */
    public String getDeliverType () {
        // Returns the raw code or null when nothing was set; no default code is supplied.
        return deliverType;
    }

    public void setDeliverType (String deliverType) {
        this.deliverType = deliverType;
    }

    public String getLocationPrefix () {
        return locationPrefix;
    }

    public void setLocationPrefix (String locationPrefix) {
        this.locationPrefix = locationPrefix;
    }

    public String getLocationAddress () {
        return locationAddress;
    }

    public void setLocationAddress (String locationAddress) {
        this.locationAddress = locationAddress;
    }

    public String getLocationConsignee () {
        return locationConsignee;
    }

    public void setLocationConsignee (String locationConsignee) {
        this.locationConsignee = locationConsignee;
    }

    public String getLocationConsigneeMobile () {
        return locationConsigneeMobile;
    }

    public void setLocationConsigneeMobile (String locationConsigneeMobile) {
        this.locationConsigneeMobile = locationConsigneeMobile;
    }

    public String getInvoicePrefix () {
        return invoicePrefix;
    }

    public void setInvoicePrefix (String invoicePrefix) {
        this.invoicePrefix = invoicePrefix;
    }

    public String getInvoiceAddress () {
        return invoiceAddress;
    }

    public void setInvoiceAddress (String invoiceAddress) {
        this.invoiceAddress = invoiceAddress;
    }

    public String getInvoiceConsignee () {
        return invoiceConsignee;
    }

    public void setInvoiceConsignee (String invoiceConsignee) {
        this.invoiceConsignee = invoiceConsignee;
    }

    public String getInvoiceConsignee_mobile () {
        return invoiceConsignee_mobile;
    }

    public void setInvoiceConsignee_mobile (String invoiceConsignee_mobile) {
        this.invoiceConsignee_mobile = invoiceConsignee_mobile;
    }

    public String getInvoice_name () {
        return invoice_name;
    }

    public void setInvoice_name (String invoice_name) {
        this.invoice_name = invoice_name;
    }

    public String getInvoice_content () {
        return invoice_content;
    }

    public void setInvoice_content (String invoice_content) {
        this.invoice_content = invoice_content;
    }

    public String getInvoice_type () {
        return invoice_type;
    }

    public void setInvoice_type (String invoice_type) {
        this.invoice_type = invoice_type;
    }

    public String getOrderTotalMoney() {
        return orderTotalMoney;
    }

    public void setOrderTotalMoney(String orderTotalMoney) {
        this.orderTotalMoney = orderTotalMoney;
    }

    public List<Product> getItems () {
        return items;
    }

    public void setItems (List<Product> items) {
        this.items = items;
    }

    /**
     * pick_address is independent of the location address group, and which of them applies to an
     * order is not decided in this class.
     */
    public String getPick_address () {
        return pick_address;
    }

    public void setPick_address (String pick_address) {
        this.pick_address = pick_address;
    }

    public String getDiscount () {
        return discount;
    }

    public void setDiscount (String discount) {
        this.discount = discount;
    }

    public String getSaleName () {
        return saleName;
    }

    public void setSaleName (String saleName) {
        this.saleName = saleName;
    }

    public String getSaleMobile () {
        return saleMobile;
    }

    public void setSaleMobile (String saleMobile) {
        this.saleMobile = saleMobile;
    }

    public String getPayStatus () {
        return payStatus;
    }

    /**   扫码支付0:线下支付1:微信 */
    public void setPayStatus (String payStatus) {
        // Stores the value without checking it against the codes listed above; an unexpected
        // string passes through unchanged.
        this.payStatus = payStatus;
    }

    public String getIs_again () {
        return is_again;
    }

    public void setIs_again (String is_again) {
        this.is_again = is_again;
    }

    /**
     * Kept as text, so ordering by it compares strings: "10" sorts before "9" unless the value is
     * parsed to a number first.
     */
    public String getSort_num() {
        return sort_num;
    }

    public void setSort_num(String sort_num) {
        this.sort_num = sort_num;
    }

    public String getShopImage() {
        return shopImage;
    }

    public void setShopImage(String shopImage) {
        this.shopImage = shopImage;
    }

    public String getSalesmanId() {
        return salesmanId;
    }

    /**
     * salesmanId, org_no, saleName and saleMobile are independent fields, and setting one never
     * fills the others.
     */
    public void setSalesmanId(String salesmanId) {
        this.salesmanId = salesmanId;
    }

}
