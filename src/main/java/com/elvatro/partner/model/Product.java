/*
 * Describes one product with its prices, quantities, stock state, promotion tags and selection
 * state, held in independent fields with plain getters and setters. Nothing here computes or
 * checks a value: the various price and amount fields are set separately and may disagree. Most
 * prices are strings, while price, onlineprice, original_price, oldprice and count are doubles
 * that read 0.0 until set. Java serialization of an instance also writes every list and promotion
 * object it references.
 */
package com.elvatro.partner.model;

import java.io.Serializable;
import java.util.List;

/**
 * Because it is Serializable, any ProductAdditional, PromotionAdditional, PromotionInfo or FullCut
 * objects it holds must also be serializable whenever they are non-null, or writing a Product
 * fails with NotSerializableException.
 */
public class Product implements Serializable {

    private String delivery_time;
    private String skuName;
    private String type;
    private List<String> flagIcons;//标签
    /**
     * A double, so fractional quantities such as 1.5 are stored as given; no lower bound is
     * applied, and the value reads 0.0 until set.
     */
    private double count;//选择数量
    private String skuCode;
    private String shopAmount;

    /**
     * A boxed Boolean starting at false; setChecked(null) stores null, and a caller that unboxes
     * getChecked() would then get a NullPointerException.
     */
    private Boolean isChecked = false;

    /**
     * The accessors drop the field's is prefix, so the property is exposed under the name checked.
     */
    public Boolean getChecked() {
        return isChecked;
    }

    public void setChecked(Boolean checked) {
        isChecked = checked;
    }

    /**
     * In this class many fields are declared after the accessors that use them; declaration order
     * inside a class does not affect access.
     */
    public String getLadder_low_price() {
        return ladder_low_price;
    }

    public void setLadder_low_price(String ladder_low_price) {
        this.ladder_low_price = ladder_low_price;
    }

    private String ladder_low_price;//阶梯最低价

    private String sale_qty;    //在售库存


    private String shopId;//购物车专用,门店id
    private String spec;// 缩略图,规格参数
    private String i_parent;//是否包含组合商品 1 包含

    public String getIs_ladder() {
        return is_ladder;
    }

    public void setIs_ladder(String is_ladder) {
        this.is_ladder = is_ladder;
    }

    /**
     * Kept as a string rather than a boolean, so callers compare its text, and it is null when
     * never set.
     */
    private String is_ladder;//是否是阶梯商品

    public String getLadder_recommend_words() {
        return ladder_recommend_words;
    }

    public void setLadder_recommend_words(String ladder_recommend_words) {
        this.ladder_recommend_words = ladder_recommend_words;
    }

    private String ladder_recommend_words;

    private String skuPictureURL;// 缩略图
    private String specification;//shop get
    /**
     * Selection value held as text and kept apart from isChecked: changing one never changes the
     * other.
     */
    private String uuid; //判断商品是否选中  0 未选中  1 选中

    public String getSuit_store() {
        return suit_store;
    }

    public void setSuit_store(String suit_store) {
        this.suit_store = suit_store;
    }

    private String suit_store;// shop get 是否通店


    public String getDelivery_time() {
        return delivery_time;
    }

    public void setDelivery_time(String delivery_time) {
        this.delivery_time = delivery_time;
    }

    public String getOriginalAmount() {
        return originalAmount;
    }

    public void setOriginalAmount(String originalAmount) {
        this.originalAmount = originalAmount;
    }

    public String getGiftAmount() {
        return giftAmount;
    }

    public void setGiftAmount(String giftAmount) {
        this.giftAmount = giftAmount;
    }

    /**
     * Both amounts are independent strings; neither is computed from price, count or the other.
     */
    private String originalAmount;// 商品赠品总价格
    private String giftAmount;//赠品总额

    private String purchasePrice;// 接单助手专用

    public String getPurchasePrice() {
        return purchasePrice;
    }

    public void setPurchasePrice(String purchasePrice) {
        this.purchasePrice = purchasePrice;
    }

    private String packing_spec;


    public String getPacking_spec() {
        return packing_spec;
    }

    public void setPacking_spec(String packing_spec) {
        this.packing_spec = packing_spec;
    }



    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    private String description;//接单助手专用备注



    public String getShopAmount() {
        return shopAmount;
    }

    public void setShopAmount(String shopAmount) {
        this.shopAmount = shopAmount;
    }

    /**
     * The tag lists (flagIcons, flag_icons_r, flag_icons_rt, flag_icons_b, flag_icons_te) are
     * separate references; each setter keeps the list it is given, so later edits to that list
     * show through its getter.
     */
    public List<String> getFlag_icons_te() {
        return flag_icons_te;
    }

    public void setFlag_icons_te(List<String> flag_icons_te) {
        this.flag_icons_te = flag_icons_te;
    }


    /**
     * This setter sits apart from the oldprice field and its getter further down, but together
     * they still form one oldprice property.
     */
    public void setOldprice(double oldprice) {
        this.oldprice = oldprice;
    }


    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    private String orderNumber;//接单编码


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }


    /**
     * Stored as a double, so sums carry binary rounding; for example 0.1 + 0.2 gives
     * 0.30000000000000004, and callers that add prices need to round before display.
     */
    private double price;//最终价格

    public String getCount_org() {
        return count_org;
    }

    public void setCount_org(String count_org) {
        this.count_org = count_org;
    }

    private String count_org;//个人中心专用数量

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }






    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }



    /**
     * A string, while the neighbouring oldprice is a double; the two are kept separately and never
     * converted into each other.
     */
    private String promotionPrice;//让利价格

    public String getPromotionPrice() {
        return promotionPrice;
    }

    public void setPromotionPrice(String promotionPrice) {
        this.promotionPrice = promotionPrice;
    }



    private String unitName;//单位

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public String getSkuPictureURL() {
        return skuPictureURL;
    }

    public void setSkuPictureURL(String skuPictureURL) {
        this.skuPictureURL = skuPictureURL;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public String getI_flag() {
        return i_flag;
    }

    public void setI_flag(String i_flag) {
        this.i_flag = i_flag;
    }

    private String i_flag;



    //采购中心
    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public List<String> getFlagIcons() {
        return flagIcons;
    }

    public void setFlagIcons(List<String> flagIcons) {
        this.flagIcons = flagIcons;
    }

    public double getCount() {
        return count;
    }

    public void setCount(double count) {
        this.count = count;
    }


    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public String getShop_amount() {
        return shop_amount;
    }

    public void setShop_amount(String shop_amount) {
        this.shop_amount = shop_amount;
    }

    /**
     * Nothing here keeps the three amounts consistent: with shop_amount "100.00" and
     * shop_amount_final "20.00", the described relation gives shopAmount "80.00", but the class
     * stores each string as set and never computes it.
     */
    private String shop_amount;// 商品总价格


    public String getShop_amount_final() {
        return shop_amount_final;
    }

    public void setShop_amount_final(String shop_amount_final) {
        this.shop_amount_final = shop_amount_final;
    }

    /**
     * shopAmount 满减后的金额 （商品总价-优惠总额）
     * shop_amount 商品总额
     * shop_amount_final  优惠总额
     */
    private String shop_amount_final;//优惠总额

    public String getCount_gift() {
        return count_gift;
    }

    public void setCount_gift(String count_gift) {
        this.count_gift = count_gift;
    }

    /**
     * A string, unlike the double count, so gift and selected quantities have to be parsed before
     * they can be compared or added.
     */
    private String count_gift;


    //采购订单
    private String dealer_id;
    private String dealer_name;

    public String getDealer_id() {
        return dealer_id;
    }

    public void setDealer_id(String dealer_id) {
        this.dealer_id = dealer_id;
    }

    public String getDealer_name() {
        return dealer_name;
    }

    public void setDealer_name(String dealer_name) {
        this.dealer_name = dealer_name;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public List<String> getImgArr() {
        return imgArr;
    }

    public void setImgArr(List<String> imgArr) {
        this.imgArr = imgArr;
    }

    //浏览历史商品图片
    private List<String> imgArr;

    public String getSale_qty() {
        return sale_qty;
    }

    public void setSale_qty(String sale_qty) {
        this.sale_qty = sale_qty;
    }

    public String getStock_status_word() {
        return stock_status_word;
    }

    public void setStock_status_word(String stock_status_word) {
        this.stock_status_word = stock_status_word;
    }

    private String stock_status_word;//存货状态


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    private String id;//id

    public String getProduct_level() {
        return product_level;
    }

    public void setProduct_level(String product_level) {
        this.product_level = product_level;
    }

    /**
     * Stored as text; nothing limits it to the letters listed in the note.
     */
    private String product_level;//商品级别 A B C D

    public String getProduct_point() {
        return product_point;
    }

    public void setProduct_point(String product_point) {
        this.product_point = product_point;
    }

    private String product_point;

    public String getI_enable() {
        return i_enable;
    }

    public void setI_enable(String i_enable) {
        this.i_enable = i_enable;
    }

    /**
     * A text flag the class does not interpret; "0" and any other value are simply stored and
     * returned.
     */
    private String i_enable;// 是否有效 0 无效


    public String getReal_i_flag() {
        return real_i_flag;
    }

    public void setReal_i_flag(String real_i_flag) {
        this.real_i_flag = real_i_flag;
    }

    private String real_i_flag;//商品类型：测试商品/隐藏商品/展示商品

    public String getXiaoliang() {
        return xiaoliang;
    }

    public void setXiaoliang(String xiaoliang) {
        this.xiaoliang = xiaoliang;
    }

    private String xiaoliang;//销量

    public String getVm() {
        return vm;
    }

    public void setVm(String vm) {
        this.vm = vm;
    }

    private String vm;//商品成数

    public String getMarketprice() {
        return marketprice;
    }

    public void setMarketprice(String marketprice) {
        this.marketprice = marketprice;
    }

    private String marketprice;//市场价

    public String getOnlineprice_c() {
        return onlineprice_c;
    }

    public void setOnlineprice_c(String onlineprice_c) {
        this.onlineprice_c = onlineprice_c;
    }

    /**
     * A string counterpart kept beside the double onlineprice; neither is derived from the other.
     */
    private String onlineprice_c;

    public double getOnlineprice() {
        return onlineprice;
    }

    public void setOnlineprice(double onlineprice) {
        this.onlineprice = onlineprice;
    }

    private double onlineprice;//金额

    public double getOriginal_price() {
        return original_price;
    }

    public void setOriginal_price(double original_price) {
        this.original_price = original_price;
    }

    /**
     * original_price and oldprice are doubles and default to 0.0, so a zero can mean either an
     * unset value or a real zero price.
     */
    private double original_price;//原价

    public double getOldprice() {
        return oldprice;
    }

    private double oldprice;//让利价

    public String getMin_order() {
        return min_order;
    }

    public void setMin_order(String min_order) {
        this.min_order = min_order;
    }

    /**
     * A string, so comparing it with the double count requires parsing first; no setter here
     * checks count against it.
     */
    private String min_order;//最小可购买数量

    public String getCart_count() {
        return cart_count;
    }

    public void setCart_count(String cart_count) {
        this.cart_count = cart_count;
    }

    /**
     * Held as text and not linked to count, so a cart quantity and a selected quantity can differ.
     */
    private String cart_count;//购物车有数量


    //    红色标签
    public List<String> getFlag_icons_r() {
        return flag_icons_r;
    }

    public void setFlag_icons_r(List<String> flag_icons_r) {
        this.flag_icons_r = flag_icons_r;
    }

    private List<String> flag_icons_r;  //红色标签

    //红色转按钮
    public List<String> getFlag_icons_rt() {
        return flag_icons_rt;
    }

    public void setFlag_icons_rt(List<String> flag_icons_rt) {
        this.flag_icons_rt = flag_icons_rt;
    }

    private List<String> flag_icons_rt;


    public List<String> getFlag_icons_b() {
        return flag_icons_b;
    }

    public void setFlag_icons_b(List<String> flag_icons_b) {
        this.flag_icons_b = flag_icons_b;
    }

    private List<String> flag_icons_b;//蓝色标签   i_flag

    private List<String> flag_icons_te;//返点标签 绿色



    public String getStock_status() {
        return stock_status;
    }

    public void setStock_status(String stock_status) {
        this.stock_status = stock_status;
    }

    /**
     * Holds the code as text; stock_word and stock_status_word are separate fields that are never
     * filled from it.
     */
    private String stock_status;//库存状态 A 现货 B 期货

    public String getStock_word() {
        return stock_word;
    }

    public void setStock_word(String stock_word) {
        this.stock_word = stock_word;
    }

    private String stock_word;// 库存状态 字段

    public List<ProductAdditional> getProduct_additional() {
        return product_additional;
    }

    public void setProduct_additional(List<ProductAdditional> product_additional) {
        this.product_additional = product_additional;
    }

    /**
     * The list reference is stored as given, so a null here means no data was set, which is
     * distinct from an empty list.
     */
    private List<ProductAdditional> product_additional;//o商品信息  ==  >   产品加价信息

    public PromotionAdditional getPromotion_additional() {
        return promotion_additional;
    }

    public void setPromotion_additional(PromotionAdditional promotion_additional) {
        this.promotion_additional = promotion_additional;
    }

    /**
     * A single object, while ps_promotion_info is a list; the two promotion fields are set
     * separately and never merged.
     */
    private PromotionAdditional promotion_additional;//促销加价信息  ==  >  返点信息

    public String getAdd_text() {
        return add_text;
    }

    public void setAdd_text(String add_text) {
        this.add_text = add_text;
    }


    /**
     * A string amount with no link to the promotion objects; it is not recomputed when they
     * change.
     */
    private String add_text;// 返利总额

    public String getHas_spu() {
        return has_spu;
    }

    public void setHas_spu(String has_spu) {
        this.has_spu = has_spu;
    }

    private String has_spu;// 是否是spu包含商品

    public String getI_parent() {
        return i_parent;
    }

    public void setI_parent(String i_parent) {
        this.i_parent = i_parent;
    }

    public List<PromotionInfo> getPs_promotion_info() {
        return ps_promotion_info;
    }

    public void setPs_promotion_info(List<PromotionInfo> ps_promotion_info) {
        this.ps_promotion_info = ps_promotion_info;
    }

    /**
     * The list elements are kept by reference, so changing a PromotionInfo after setting it also
     * changes what this product returns.
     */
    private List<PromotionInfo> ps_promotion_info;//促销加价信息

    public List<FullCut> getActivity_desc() {
        return activity_desc;
    }

    public void setActivity_desc(List<FullCut> activity_desc) {
        this.activity_desc = activity_desc;
    }

    /**
     * Stored as given, with no check that its entries match this product's shopId.
     */
    private List<FullCut> activity_desc;//店铺促销信息

    public String getI_picture() {
        return i_picture;
    }

    public void setI_picture(String i_picture) {
        this.i_picture = i_picture;
    }

    private String i_picture;

}
