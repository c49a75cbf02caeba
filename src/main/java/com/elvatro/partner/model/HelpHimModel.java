package com.elvatro.partner.model;

import java.util.List;

/**
 * A goods row of the order-for-store screen. The store's frequently bought list arrives in the
 * old field names (i_name, sku, onlineprice, ...) inside a wrapper whose oftenGoods holds the
 * rows. Search results come from the goods service with its own names (goodsName, skuCode, ...),
 * and fixModel copies those onto the old names before a row is shown. count and nums are the
 * quantity and total being entered in the buy dialog.
 */
public class HelpHimModel {

    private List<HelpHimModel> oftenGoods;

    private String goods_id;
    private String sku;
    private String i_name;
    private String i_picture;
    private double onlineprice;
    private String min_order;
    private String unitName;

    private String skuId;
    private String skuCode;
    private String goodsName;
    private String icon;
    private String currentPrice;
    private String minOrder;

    private int count;
    private double nums;

    /**
     * Copies the goods-service fields of a search result onto the fields the list reads. Calling
     * it again on the same row gives the same result.
     */
    public void fixModel() {
        goods_id = skuId;
        sku = skuCode;
        i_name = goodsName;
        i_picture = icon;
        min_order = minOrder;
        if (currentPrice != null && !currentPrice.isEmpty()) {
            onlineprice = Double.parseDouble(currentPrice);
        }
    }

    public List<HelpHimModel> getOftenGoods() {
        return oftenGoods;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getSku() {
        return sku;
    }

    public String getI_name() {
        return i_name;
    }

    public String getI_picture() {
        return i_picture;
    }

    public double getOnlineprice() {
        return onlineprice;
    }

    public String getMin_order() {
        return min_order;
    }

    public String getUnitName() {
        return unitName;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public double getNums() {
        return nums;
    }

    public void setNums(double nums) {
        this.nums = nums;
    }
}
