/*
 * Holds one invoice-order row: shop and item identity, an amount and count that can be applied
 * for, order status and times, an application number and status, invoice amount and time, shipping
 * details, and a list of InvoiceProduct lines in detail. The money fields mix types:
 * can_apply_money, invoice_money and total_money are double and read 0.0 when never set, while
 * no_invoice_money is a String and reads null. Field and accessor names keep snake_case, as in
 * getCan_apply_money, so callers use those exact names.
 */
package com.elvatro.partner.model;

import java.util.List;

public class InvoiceOrdersItem {

    private String shop_id;
    //申报编码
    private String bianma;
    private String i_name;
    /**
     * A double stores binary fractions, so an amount like 0.1 is not held exactly, and summing
     * many of these values can drift in the last digits.
     */
    private double can_apply_money;
    private String unit_name;
    /**
     * The count that can be applied for is a String, while the matching amount above is a double.
     */
    private String can_apply_count;

    //订单状态
    private String order_status;
    private String order_finish_time;
    private String order_no;
    private String apply_no;
    //申请状态
    private String status;
    private String created;
    //开票信息
    private double invoice_money;
    private String invoice_time;
    private String express_code;
    private String express_name;
    private String express_no;
    //未开票金额
    private String no_invoice_money;
    private double total_money;
    /**
     * Stored by reference through setDetail, and null until set.
     */
    private List<InvoiceProduct> detail;
    /**
     * Kept as a String. Nothing here parses it or compares it with the other time fields.
     */
    private String expiration_date;

    public List<InvoiceProduct> getDetail() {
        return detail;
    }

    public void setDetail(List<InvoiceProduct> detail) {
        this.detail = detail;
    }

    public String getExpress_name() {
        return express_name;
    }

    public void setExpress_name(String express_name) {
        this.express_name = express_name;
    }

    public String getExpress_code() {
        return express_code;
    }

    public void setExpress_code(String express_code) {
        this.express_code = express_code;
    }

    public String getExpress_no() {
        return express_no;
    }

    public void setExpress_no(String express_no) {
        this.express_no = express_no;
    }

    public String getApply_no() {
        return apply_no;
    }

    public void setApply_no(String apply_no) {
        this.apply_no = apply_no;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getBianma() {
        return bianma;
    }

    public void setBianma(String bianma) {
        this.bianma = bianma;
    }

    public String getI_name() {
        return i_name;
    }

    public void setI_name(String i_name) {
        this.i_name = i_name;
    }

    public double getCan_apply_money() {
        return can_apply_money;
    }

    public void setCan_apply_money(double can_apply_money) {
        this.can_apply_money = can_apply_money;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
    }

    public String getCan_apply_count() {
        return can_apply_count;
    }

    public void setCan_apply_count(String can_apply_count) {
        this.can_apply_count = can_apply_count;
    }

    public double getTotal_money() {
        return total_money;
    }

    public void setTotal_money(double total_money) {
        this.total_money = total_money;
    }

    public String getNo_invoice_money() {
        return no_invoice_money;
    }

    public void setNo_invoice_money(String no_invoice_money) {
        this.no_invoice_money = no_invoice_money;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public String getOrder_finish_time() {
        return order_finish_time;
    }

    public void setOrder_finish_time(String order_finish_time) {
        this.order_finish_time = order_finish_time;
    }

    public String getInvoice_time() {
        return invoice_time;
    }

    public void setInvoice_time(String invoice_time) {
        this.invoice_time = invoice_time;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public double getInvoice_money() {
        return invoice_money;
    }

    public void setInvoice_money(double invoice_money) {
        this.invoice_money = invoice_money;
    }

    public String getExpiration_date() {
        return expiration_date;
    }

    public void setExpiration_date(String expiration_date) {
        this.expiration_date = expiration_date;
    }
}
