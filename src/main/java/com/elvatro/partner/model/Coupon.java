/*
 * Holds one coupon's definition and usage data: identity, validity and receiving dates, spending
 * limits, usage counts and the lists of shops, user types, order types and channels it covers.
 * Every field is a String with a bare getter and setter, so no value is parsed, range-checked or
 * kept in step with another; dates, amounts and counts arrive and leave as text. Being
 * Serializable, it can be passed whole as one object wherever Java serialization is used.
 */
package com.elvatro.partner.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape; adding,
 * removing or renaming a field changes it and makes older serialized forms fail to read back.
 */
public class Coupon implements Serializable {

    private String coupon_id;
    private String coupon_code_sn;
    /**
     * Paired with shop_listName below; user_type_list, order_type_list and channel_list follow the
     * same pattern, and no setter updates one member of a pair when the other changes.
     */
    private String shop_list;
    private String wn_use_count;
    private String shop_listName;
    private String coupon_name;
    /**
     * Dates are stored as text, so ordering them with compareTo works only if every value uses the
     * same fixed-width layout; as text, a day written 9 sorts after one written 10.
     */
    private String start_date;
    private String end_date;
    private String limit_content;
    private String limit_category;
    private String limit_platform;
    private String limit_all;
    private String limit_money;
    /**
     * coupon_amount and limit_money are independent strings; the class never checks one against
     * the other, and a caller doing arithmetic must parse both and handle null or non-numeric
     * text.
     */
    private String coupon_amount;
    private String coupon_type;
    private String coupon_use_type;
    private String user_type_list;
    private String user_type_listName;
    private String order_type_list;
    private String order_type_listName;
    private String channel_list;
    private String channel_listName;
    private String upcoming;
    private String status;
    private String valid_days;
    private String receive_start_date;
    private String receive_end_date;
    /**
     * allow_num, daily_allow_num, bind_num, member_allow_num and member_use_count are counts held
     * as text; none is compared with another here, so a bind_num above allow_num is stored as
     * given.
     */
    private String allow_num;
    private String daily_allow_num;
    private String bind_num;
    private String member_allow_num;
    private String member_use_count;
    private String bind_time;
    private String use_time;
    private String remark;
    private String type;
    /**
     * Distinct from coupon_id; the class links the two in no way and each has its own accessor
     * pair.
     */
    private String id;
    /**
     * 满减券还需满多少才可用
     */
    private String can_money_word;

    /**
     * 使用说明
     */
    private String coupon_desc;

    /**
     * Accessors follow a different order from the field declarations, so look up a field's pair by
     * name rather than by position.
     */
    public String getCan_money_word() {
        return can_money_word;
    }

    public void setCan_money_word(String can_money_word) {
        this.can_money_word = can_money_word;
    }

    /**
     * type is separate from coupon_type and coupon_use_type; setting any one of the three leaves
     * the other two unchanged.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCoupon_desc() {
        return coupon_desc;
    }

    public void setCoupon_desc(String coupon_desc) {
        this.coupon_desc = coupon_desc;
    }

    public String getUse_time() {
        return use_time;
    }

    public void setUse_time(String use_time) {
        this.use_time = use_time;
    }

    public String getBind_time() {
        return bind_time;
    }

    public void setBind_time(String bind_time) {
        this.bind_time = bind_time;
    }

    /**
     * valid_days is stored apart from start_date and end_date; no end date is computed from it, so
     * changing valid_days leaves end_date as it was.
     */
    public String getValid_days() {
        return valid_days;
    }

    public void setValid_days(String valid_days) {
        this.valid_days = valid_days;
    }

    public String getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    public String getCoupon_code_sn() {
        return coupon_code_sn;
    }

    public void setCoupon_code_sn(String coupon_code_sn) {
        this.coupon_code_sn = coupon_code_sn;
    }

    public String getWn_use_count() {
        return wn_use_count;
    }

    public void setWn_use_count(String wn_use_count) {
        this.wn_use_count = wn_use_count;
    }

    public String getCoupon_name() {
        return coupon_name;
    }

    public void setCoupon_name(String coupon_name) {
        this.coupon_name = coupon_name;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getLimit_content() {
        return limit_content;
    }

    public void setLimit_content(String limit_content) {
        this.limit_content = limit_content;
    }

    public String getLimit_money() {
        return limit_money;
    }

    public void setLimit_money(String limit_money) {
        this.limit_money = limit_money;
    }

    public String getCoupon_amount() {
        return coupon_amount;
    }

    public void setCoupon_amount(String coupon_amount) {
        this.coupon_amount = coupon_amount;
    }

    public String getCoupon_type() {
        return coupon_type;
    }

    public void setCoupon_type(String coupon_type) {
        this.coupon_type = coupon_type;
    }

    public String getMember_use_count() {
        return member_use_count;
    }

    public void setMember_use_count(String member_use_count) {
        this.member_use_count = member_use_count;
    }

    public String getCoupon_use_type() {
        return coupon_use_type;
    }

    public void setCoupon_use_type(String coupon_use_type) {
        this.coupon_use_type = coupon_use_type;
    }

    public String getUser_type_list() {
        return user_type_list;
    }

    public void setUser_type_list(String user_type_list) {
        this.user_type_list = user_type_list;
    }

    public String getOrder_type_list() {
        return order_type_list;
    }

    public void setOrder_type_list(String order_type_list) {
        this.order_type_list = order_type_list;
    }

    public String getChannel_list() {
        return channel_list;
    }

    public void setChannel_list(String channel_list) {
        this.channel_list = channel_list;
    }

    /**
     * Replacing shop_list through this setter does not refresh shop_listName, so code that changes
     * one has to set both.
     */
    public String getShop_list() {
        return shop_list;
    }

    public void setShop_list(String shop_list) {
        this.shop_list = shop_list;
    }

    public String getUpcoming() {
        return upcoming;
    }

    public void setUpcoming(String upcoming) {
        this.upcoming = upcoming;
    }

    public String getLimit_category() {
        return limit_category;
    }

    public void setLimit_category(String limit_category) {
        this.limit_category = limit_category;
    }

    public String getLimit_platform() {
        return limit_platform;
    }

    public void setLimit_platform(String limit_platform) {
        this.limit_platform = limit_platform;
    }

    public String getLimit_all() {
        return limit_all;
    }

    public void setLimit_all(String limit_all) {
        this.limit_all = limit_all;
    }

    /**
     * status and upcoming are free text with no allowed set checked here, and the setters accept
     * null or any string.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMember_allow_num() {
        return member_allow_num;
    }

    public void setMember_allow_num(String member_allow_num) {
        this.member_allow_num = member_allow_num;
    }

    public String getReceive_end_date() {
        return receive_end_date;
    }

    public void setReceive_end_date(String receive_end_date) {
        this.receive_end_date = receive_end_date;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getReceive_start_date() {
        return receive_start_date;
    }

    public void setReceive_start_date(String receive_start_date) {
        this.receive_start_date = receive_start_date;
    }

    public String getDaily_allow_num() {
        return daily_allow_num;
    }

    public void setDaily_allow_num(String daily_allow_num) {
        this.daily_allow_num = daily_allow_num;
    }

    public String getBind_num() {
        return bind_num;
    }

    public void setBind_num(String bind_num) {
        this.bind_num = bind_num;
    }

    public String getAllow_num() {
        return allow_num;
    }

    public void setAllow_num(String allow_num) {
        this.allow_num = allow_num;
    }

    /**
     * Each listName getter returns exactly what its setter last stored; none is built from the
     * matching list field.
     */
    public String getChannel_listName() {
        return channel_listName;
    }

    public void setChannel_listName(String channel_listName) {
        this.channel_listName = channel_listName;
    }

    public String getShop_listName() {
        return shop_listName;
    }

    public void setShop_listName(String shop_listName) {
        this.shop_listName = shop_listName;
    }

    public String getUser_type_listName() {
        return user_type_listName;
    }

    public void setUser_type_listName(String user_type_listName) {
        this.user_type_listName = user_type_listName;
    }

    public String getOrder_type_listName() {
        return order_type_listName;
    }

    public void setOrder_type_listName(String order_type_listName) {
        this.order_type_listName = order_type_listName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
