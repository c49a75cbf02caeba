/*
 * Holds three lists of records (recent sale orders, recently browsed categories and recently
 * browsed SKUs) as plain mutable beans, each with an implicit no-argument constructor and a getter
 * and setter per field. Nothing here fetches, validates or converts data. Whoever fills the object
 * calls the setters, and readers get back exactly what was set. The nested static classes are the
 * element types of the three lists, and FlagInfoBean is nested one level deeper as the element
 * type of the SKU record's flag_info list. Every scalar field in this file is a String, and no
 * field has an initializer, so every field starts as null.
 */
package com.elvatro.partner.model;

import java.util.List;

/**
 * Field and accessor names mix underscores and camel case and must be kept as they stand. Anything
 * that binds values by field or accessor name matches on this exact spelling, so a renamed field
 * or getter would no longer match its key.
 */
public class StoreActionResponse {

    /**
     * The three lists have no initializer, so each getter returns null until its setter is called.
     * Readers must handle null separately from an empty list, and a for-each over an unset list
     * throws NullPointerException.
     */
    private List<RecentSaleOrderDataBean> recent_sale_order_data;
    private List<RecentBrowseCategoryDataBean> recent_browse_category_data;
    private List<RecentBrowseSkuDataBean> recent_browse_sku_data;

    /**
     * Returns the stored list itself, not a copy, as the other two list getters do. Adding or
     * removing elements through the result changes this object's contents.
     */
    public List<RecentSaleOrderDataBean> getRecent_sale_order_data() {
        return recent_sale_order_data;
    }

    /**
     * Stores the caller's list by reference with no null check or copy. Passing null puts the
     * field back to its initial state, and later changes the caller makes to that list show
     * through the getter.
     */
    public void setRecent_sale_order_data(List<RecentSaleOrderDataBean> recent_sale_order_data) {
        this.recent_sale_order_data = recent_sale_order_data;
    }

    public List<RecentBrowseCategoryDataBean> getRecent_browse_category_data() {
        return recent_browse_category_data;
    }

    public void setRecent_browse_category_data(List<RecentBrowseCategoryDataBean> recent_browse_category_data) {
        this.recent_browse_category_data = recent_browse_category_data;
    }

    /**
     * Like the other list getters, this hands out the live list. Sorting or filtering it in place
     * reorders what every later reader of this object sees.
     */
    public List<RecentBrowseSkuDataBean> getRecent_browse_sku_data() {
        return recent_browse_sku_data;
    }

    public void setRecent_browse_sku_data(List<RecentBrowseSkuDataBean> recent_browse_sku_data) {
        this.recent_browse_sku_data = recent_browse_sku_data;
    }

    /**
     * Element type of the sale-order list. It is a static nested class, so it can be created with
     * new StoreActionResponse.RecentSaleOrderDataBean() without any outer instance.
     */
    public static class RecentSaleOrderDataBean {

        /**
         * The three dates are raw, independent Strings with no parsing or format check. Any one
         * can be set while the others stay null, and comparing or sorting them means parsing them
         * first.
         */
        private String check_date;
        private String trace_date;
        private String order_date;

        public String getCheck_date() {
            return check_date;
        }

        public void setCheck_date(String check_date) {
            this.check_date = check_date;
        }

        public String getTrace_date() {
            return trace_date;
        }

        public void setTrace_date(String trace_date) {
            this.trace_date = trace_date;
        }

        public String getOrder_date() {
            return order_date;
        }

        public void setOrder_date(String order_date) {
            this.order_date = order_date;
        }
    }

    /**
     * Element type of the browsed-category list. Every field is a String, even values that may
     * hold numbers or dates.
     */
    public static class RecentBrowseCategoryDataBean {

        private String categoryId;
        private String categoryName;
        private String browseDate;
        /**
         * rankValue is text, so comparing it with compareTo orders "10" before "9", because '1'
         * sorts before '9'. Numeric ranking needs Integer.parseInt or similar, which throws on
         * null or an empty value. This field is separate from the rankValue of
         * RecentBrowseSkuDataBean: the two share only the name.
         */
        private String rankValue;

        public String getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getBrowseDate() {
            return browseDate;
        }

        public void setBrowseDate(String browseDate) {
            this.browseDate = browseDate;
        }

        public String getRankValue() {
            return rankValue;
        }

        public void setRankValue(String rankValue) {
            this.rankValue = rankValue;
        }
    }

    /**
     * Element type of the browsed-SKU list. It is a flat record of many independent fields, each
     * with its own getter and setter. No field is derived from another, and no setter touches more
     * than its own field. Any consistency between related-looking values has to be kept by whoever
     * fills the object.
     */
    public static class RecentBrowseSkuDataBean {

        /**
         * Every scalar here is a String, including original_price, sku_num, stock_num and the
         * other price- and count-named fields. Arithmetic needs explicit parsing. Integer.parseInt
         * or new BigDecimal throw on an empty value, and fail on null as well, so check a value
         * before converting it.
         */
        private String goods_id;
        private String product_name;
        private String goods_type;
        private String i_name;
        private String i_picture;
        private String category_id;
        private String supplierId;
        private String can_use_vm;
        private String suit_store;
        private String unit_name;
        private String spec;
        private String sku_num;
        private String stock_num;
        /**
         * stock_status and stockStatus, declared further down, are two distinct fields with
         * separate accessors. Setting one never updates the other, so readers must use whichever
         * one was actually filled.
         */
        private String stock_status;
        private String original_price;
        private String i_flag;
        private String line_price;
        private String online_price;
        private String delivery_time;
        private String packing_spec;
        private String xiaoliang;
        private String goods_icon_banner;
        private String rankValue;
        private String is_enable;
        /**
         * promotion_info is List<?>, so its element type is unknown at compile time. Only null can
         * be added through this reference, and each element read comes back as Object, to be
         * checked with instanceof before casting.
         */
        private List<?> promotion_info;
        private String can_presell_plevel;
        /**
         * flag_icons_te, and flag_icons_r below, are typed List<String>, unlike the wildcard lists
         * flag_icons_b and flag_icons_rt. Generics are erased at runtime, so if a list holding
         * other element types is stored here, it only fails with ClassCastException when an
         * element is read as String.
         */
        private List<String> flag_icons_te;
        private String add_text;
        private String advanceDate;
        private String bianma;
        private String brand_id;
        private String cart_count;
        private String cpu_code;
        private String dealer_price;
        private String deliveryTimeSpan;
        private String direct_id;
        private String displayModel;
        private String entityType;
        private String flag_header_icon;
        private List<?> flag_icons_b;
        private List<String> flag_icons_r;
        private List<?> flag_icons_rt;
        /**
         * flag_info is the only list in this class whose elements have a declared structured type,
         * FlagInfoBean, nested below. Every other non-String list is a wildcard list with no shape
         * given here.
         */
        private List<FlagInfoBean> flag_info;
        private String has_spu;
        private String i_disable;
        private String i_enable;
        private String i_parent;
        private String id;
        private String isAdvance;
        private String is_area_price;
        private String is_common_goods;
        private String is_ladder;
        private String is_rule_goods;
        /**
         * ladder and ladder_price are separate lists, and the is_ladder String is never checked
         * against them. A non-empty ladder list can sit beside any is_ladder value.
         */
        private List<?> ladder;
        private List<?> ladder_price;
        private String marketprice;
        private String membermoney;
        private String membermoney_b;
        private String minUnitName;
        private String min_order;
        /**
         * onlineprice, onlineprice_c and online_price are three distinct fields, and nothing here
         * copies one into another. marketprice, line_price, dealer_price and original_price are
         * just as independent, so a reader must pick the field that was populated.
         */
        private String onlineprice;
        private String onlineprice_c;
        private List<?> package_info;
        private String package_tag;
        private String path;
        private String presale_limit;
        private String presell_count;
        private String productModel;
        private List<?> product_additional;
        private String product_point;
        private List<?> ps_promotion_info;
        private String sale_qty;
        private String sales_mode;
        private String sku;
        private String source;
        private String specification;
        private String spid;
        /**
         * stock is a wildcard list with no tie in code to stock_num, stock_status, stockStatus or
         * stock_word. Each is set and read on its own.
         */
        private List<?> stock;
        private String stockStatus;
        private String stock_word;
        private String trade_channel;
        private String trade_type;
        /**
         * unitName, unit_name, unit_name_b and minUnitName are four separate fields, and none
         * falls back to another when null.
         */
        private String unitName;
        private String unit_name_b;
        private String videoType;
        private String vm;
        private String vm_return;
        private String volume;
        private String weight;

        /**
         * The can_presell accessors and field sit in the middle of the declarations. Java lets a
         * method use a field declared later in the class body, so this placement has no effect on
         * behavior. can_presell and can_presell_plevel are separate fields.
         */
        public String getCan_presell() {
            return can_presell;
        }

        public void setCan_presell(String can_presell) {
            this.can_presell = can_presell;
        }

        private String can_presell;
        /**
         * spu_specs is declared here, apart from the other lists, but behaves like them: it is
         * null until set, stored and returned by reference, and its elements are untyped. It has
         * no link in code to has_spu.
         */
        private List<?> spu_specs;

        public String getCan_presell_plevel() {
            return can_presell_plevel;
        }

        public void setCan_presell_plevel(String can_presell_plevel) {
            this.can_presell_plevel = can_presell_plevel;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getProduct_name() {
            return product_name;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public String getGoods_type() {
            return goods_type;
        }

        public void setGoods_type(String goods_type) {
            this.goods_type = goods_type;
        }

        public String getI_name() {
            return i_name;
        }

        public void setI_name(String i_name) {
            this.i_name = i_name;
        }

        public String getI_picture() {
            return i_picture;
        }

        public void setI_picture(String i_picture) {
            this.i_picture = i_picture;
        }

        public String getCategory_id() {
            return category_id;
        }

        public void setCategory_id(String category_id) {
            this.category_id = category_id;
        }

        public String getSupplierId() {
            return supplierId;
        }

        public void setSupplierId(String supplierId) {
            this.supplierId = supplierId;
        }

        public String getCan_use_vm() {
            return can_use_vm;
        }

        public void setCan_use_vm(String can_use_vm) {
            this.can_use_vm = can_use_vm;
        }

        public String getSuit_store() {
            return suit_store;
        }

        public void setSuit_store(String suit_store) {
            this.suit_store = suit_store;
        }

        public String getUnit_name() {
            return unit_name;
        }

        public void setUnit_name(String unit_name) {
            this.unit_name = unit_name;
        }

        public String getSpec() {
            return spec;
        }

        public void setSpec(String spec) {
            this.spec = spec;
        }

        public String getSku_num() {
            return sku_num;
        }

        public void setSku_num(String sku_num) {
            this.sku_num = sku_num;
        }

        public String getStock_num() {
            return stock_num;
        }

        public void setStock_num(String stock_num) {
            this.stock_num = stock_num;
        }

        public String getStock_status() {
            return stock_status;
        }

        public void setStock_status(String stock_status) {
            this.stock_status = stock_status;
        }

        public String getOriginal_price() {
            return original_price;
        }

        public void setOriginal_price(String original_price) {
            this.original_price = original_price;
        }

        public String getI_flag() {
            return i_flag;
        }

        public void setI_flag(String i_flag) {
            this.i_flag = i_flag;
        }

        /**
         * The wildcard list is returned as stored. Callers can still remove or clear its elements
         * through it, even though they cannot add non-null ones.
         */
        public List<?> getPromotion_info() {
            return promotion_info;
        }

        /**
         * Accepts a list of any element type, such as a List<Map<String, Object>> or a
         * List<String>, because List<?> matches every parameterization. Whatever is passed is
         * exactly what later readers must cast from.
         */
        public void setPromotion_info(List<?> promotion_info) {
            this.promotion_info = promotion_info;
        }

        public String getLine_price() {
            return line_price;
        }

        public void setLine_price(String line_price) {
            this.line_price = line_price;
        }

        public String getOnline_price() {
            return online_price;
        }

        public void setOnline_price(String online_price) {
            this.online_price = online_price;
        }

        public String getDelivery_time() {
            return delivery_time;
        }

        public void setDelivery_time(String delivery_time) {
            this.delivery_time = delivery_time;
        }

        public String getPacking_spec() {
            return packing_spec;
        }

        public void setPacking_spec(String packing_spec) {
            this.packing_spec = packing_spec;
        }

        public String getXiaoliang() {
            return xiaoliang;
        }

        public void setXiaoliang(String xiaoliang) {
            this.xiaoliang = xiaoliang;
        }

        public String getGoods_icon_banner() {
            return goods_icon_banner;
        }

        public void setGoods_icon_banner(String goods_icon_banner) {
            this.goods_icon_banner = goods_icon_banner;
        }

        public List<String> getFlag_icons_te() {
            return flag_icons_te;
        }

        public void setFlag_icons_te(List<String> flag_icons_te) {
            this.flag_icons_te = flag_icons_te;
        }

        public String getRankValue() {
            return rankValue;
        }

        public void setRankValue(String rankValue) {
            this.rankValue = rankValue;
        }

        public String getIs_enable() {
            return is_enable;
        }

        public void setIs_enable(String is_enable) {
            this.is_enable = is_enable;
        }

        public List<?> getSpu_specs() {
            return spu_specs;
        }

        public void setSpu_specs(List<?> spu_specs) {
            this.spu_specs = spu_specs;
        }

        public String getAdd_text() {
            return add_text;
        }

        public void setAdd_text(String add_text) {
            this.add_text = add_text;
        }

        public String getAdvanceDate() {
            return advanceDate;
        }

        public void setAdvanceDate(String advanceDate) {
            this.advanceDate = advanceDate;
        }

        public String getBianma() {
            return bianma;
        }

        public void setBianma(String bianma) {
            this.bianma = bianma;
        }

        public String getBrand_id() {
            return brand_id;
        }

        public void setBrand_id(String brand_id) {
            this.brand_id = brand_id;
        }

        public String getCart_count() {
            return cart_count;
        }

        public void setCart_count(String cart_count) {
            this.cart_count = cart_count;
        }

        public String getCpu_code() {
            return cpu_code;
        }

        public void setCpu_code(String cpu_code) {
            this.cpu_code = cpu_code;
        }

        public String getDealer_price() {
            return dealer_price;
        }

        public void setDealer_price(String dealer_price) {
            this.dealer_price = dealer_price;
        }

        public String getDeliveryTimeSpan() {
            return deliveryTimeSpan;
        }

        public void setDeliveryTimeSpan(String deliveryTimeSpan) {
            this.deliveryTimeSpan = deliveryTimeSpan;
        }

        public String getDirect_id() {
            return direct_id;
        }

        public void setDirect_id(String direct_id) {
            this.direct_id = direct_id;
        }

        public String getDisplayModel() {
            return displayModel;
        }

        public void setDisplayModel(String displayModel) {
            this.displayModel = displayModel;
        }

        public String getEntityType() {
            return entityType;
        }

        public void setEntityType(String entityType) {
            this.entityType = entityType;
        }

        public String getFlag_header_icon() {
            return flag_header_icon;
        }

        public void setFlag_header_icon(String flag_header_icon) {
            this.flag_header_icon = flag_header_icon;
        }

        public List<?> getFlag_icons_b() {
            return flag_icons_b;
        }

        public void setFlag_icons_b(List<?> flag_icons_b) {
            this.flag_icons_b = flag_icons_b;
        }

        public List<String> getFlag_icons_r() {
            return flag_icons_r;
        }

        public void setFlag_icons_r(List<String> flag_icons_r) {
            this.flag_icons_r = flag_icons_r;
        }

        public List<?> getFlag_icons_rt() {
            return flag_icons_rt;
        }

        public void setFlag_icons_rt(List<?> flag_icons_rt) {
            this.flag_icons_rt = flag_icons_rt;
        }

        /**
         * Returns the live List<FlagInfoBean>. Elements are shared references, so changing a
         * FlagInfoBean obtained here changes the entry held by this SKU record.
         */
        public List<FlagInfoBean> getFlag_info() {
            return flag_info;
        }

        public void setFlag_info(List<FlagInfoBean> flag_info) {
            this.flag_info = flag_info;
        }

        public String getHas_spu() {
            return has_spu;
        }

        public void setHas_spu(String has_spu) {
            this.has_spu = has_spu;
        }

        public String getI_disable() {
            return i_disable;
        }

        public void setI_disable(String i_disable) {
            this.i_disable = i_disable;
        }

        public String getI_enable() {
            return i_enable;
        }

        public void setI_enable(String i_enable) {
            this.i_enable = i_enable;
        }

        public String getI_parent() {
            return i_parent;
        }

        public void setI_parent(String i_parent) {
            this.i_parent = i_parent;
        }

        /**
         * id, goods_id, sku and spid are four independent fields. None is filled from another, so
         * a record can carry any combination of them.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * This getter returns String, so bean introspection reports the property as isAdvance, not
         * advance. The is-prefix shortcut applies only to boolean getters.
         */
        public String getIsAdvance() {
            return isAdvance;
        }

        public void setIsAdvance(String isAdvance) {
            this.isAdvance = isAdvance;
        }

        public String getIs_area_price() {
            return is_area_price;
        }

        public void setIs_area_price(String is_area_price) {
            this.is_area_price = is_area_price;
        }

        public String getIs_common_goods() {
            return is_common_goods;
        }

        public void setIs_common_goods(String is_common_goods) {
            this.is_common_goods = is_common_goods;
        }

        public String getIs_ladder() {
            return is_ladder;
        }

        public void setIs_ladder(String is_ladder) {
            this.is_ladder = is_ladder;
        }

        public String getIs_rule_goods() {
            return is_rule_goods;
        }

        public void setIs_rule_goods(String is_rule_goods) {
            this.is_rule_goods = is_rule_goods;
        }

        public List<?> getLadder() {
            return ladder;
        }

        public void setLadder(List<?> ladder) {
            this.ladder = ladder;
        }

        public List<?> getLadder_price() {
            return ladder_price;
        }

        public void setLadder_price(List<?> ladder_price) {
            this.ladder_price = ladder_price;
        }

        public String getMarketprice() {
            return marketprice;
        }

        public void setMarketprice(String marketprice) {
            this.marketprice = marketprice;
        }

        public String getMembermoney() {
            return membermoney;
        }

        public void setMembermoney(String membermoney) {
            this.membermoney = membermoney;
        }

        public String getMembermoney_b() {
            return membermoney_b;
        }

        public void setMembermoney_b(String membermoney_b) {
            this.membermoney_b = membermoney_b;
        }

        public String getMinUnitName() {
            return minUnitName;
        }

        public void setMinUnitName(String minUnitName) {
            this.minUnitName = minUnitName;
        }

        public String getMin_order() {
            return min_order;
        }

        public void setMin_order(String min_order) {
            this.min_order = min_order;
        }

        public String getOnlineprice() {
            return onlineprice;
        }

        public void setOnlineprice(String onlineprice) {
            this.onlineprice = onlineprice;
        }

        public String getOnlineprice_c() {
            return onlineprice_c;
        }

        public void setOnlineprice_c(String onlineprice_c) {
            this.onlineprice_c = onlineprice_c;
        }

        public List<?> getPackage_info() {
            return package_info;
        }

        public void setPackage_info(List<?> package_info) {
            this.package_info = package_info;
        }

        public String getPackage_tag() {
            return package_tag;
        }

        public void setPackage_tag(String package_tag) {
            this.package_tag = package_tag;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getPresale_limit() {
            return presale_limit;
        }

        public void setPresale_limit(String presale_limit) {
            this.presale_limit = presale_limit;
        }

        public String getPresell_count() {
            return presell_count;
        }

        public void setPresell_count(String presell_count) {
            this.presell_count = presell_count;
        }

        public String getProductModel() {
            return productModel;
        }

        public void setProductModel(String productModel) {
            this.productModel = productModel;
        }

        public List<?> getProduct_additional() {
            return product_additional;
        }

        public void setProduct_additional(List<?> product_additional) {
            this.product_additional = product_additional;
        }

        public String getProduct_point() {
            return product_point;
        }

        public void setProduct_point(String product_point) {
            this.product_point = product_point;
        }

        public List<?> getPs_promotion_info() {
            return ps_promotion_info;
        }

        public void setPs_promotion_info(List<?> ps_promotion_info) {
            this.ps_promotion_info = ps_promotion_info;
        }

        public String getSale_qty() {
            return sale_qty;
        }

        public void setSale_qty(String sale_qty) {
            this.sale_qty = sale_qty;
        }

        public String getSales_mode() {
            return sales_mode;
        }

        public void setSales_mode(String sales_mode) {
            this.sales_mode = sales_mode;
        }

        public String getSku() {
            return sku;
        }

        public void setSku(String sku) {
            this.sku = sku;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getSpecification() {
            return specification;
        }

        public void setSpecification(String specification) {
            this.specification = specification;
        }

        public String getSpid() {
            return spid;
        }

        public void setSpid(String spid) {
            this.spid = spid;
        }

        public List<?> getStock() {
            return stock;
        }

        public void setStock(List<?> stock) {
            this.stock = stock;
        }

        public String getStockStatus() {
            return stockStatus;
        }

        public void setStockStatus(String stockStatus) {
            this.stockStatus = stockStatus;
        }

        public String getStock_word() {
            return stock_word;
        }

        public void setStock_word(String stock_word) {
            this.stock_word = stock_word;
        }

        public String getTrade_channel() {
            return trade_channel;
        }

        public void setTrade_channel(String trade_channel) {
            this.trade_channel = trade_channel;
        }

        public String getTrade_type() {
            return trade_type;
        }

        public void setTrade_type(String trade_type) {
            this.trade_type = trade_type;
        }

        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }

        public String getUnit_name_b() {
            return unit_name_b;
        }

        public void setUnit_name_b(String unit_name_b) {
            this.unit_name_b = unit_name_b;
        }

        public String getVideoType() {
            return videoType;
        }

        public void setVideoType(String videoType) {
            this.videoType = videoType;
        }

        public String getVm() {
            return vm;
        }

        public void setVm(String vm) {
            this.vm = vm;
        }

        public String getVm_return() {
            return vm_return;
        }

        public void setVm_return(String vm_return) {
            this.vm_return = vm_return;
        }

        public String getVolume() {
            return volume;
        }

        public void setVolume(String volume) {
            this.volume = volume;
        }

        /**
         * weight and volume are Strings with no unit or numeric check here. Their meaning depends
         * entirely on what the setter was given.
         */
        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        /**
         * Element type of flag_info. Because it is static, it can be created with new
         * StoreActionResponse.RecentBrowseSkuDataBean.FlagInfoBean() without any outer instance,
         * which no-argument reflective construction also needs.
         */
        public static class FlagInfoBean {

            private String promotion_id;
            private String type;
            private String icon;
            private String value;
            /**
             * start_time and end_time are raw Strings. Nothing checks that either one parses or
             * that start comes before end, so any comparison of the two must parse them first.
             */
            private String start_time;
            private String end_time;

            public String getPromotion_id() {
                return promotion_id;
            }

            public void setPromotion_id(String promotion_id) {
                this.promotion_id = promotion_id;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            /**
             * value and type are both free-form Strings. This class does not read value in light
             * of type, and either may be null independently.
             */
            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public String getStart_time() {
                return start_time;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public String getEnd_time() {
                return end_time;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }
        }
    }
}
