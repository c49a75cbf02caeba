/*
 * Bundles one goods-list item, one group-shop object and one group-promotion object, all nested
 * types of ShoppingListEntity.GoodsDataBean, together with an int, a boolean and a String, behind
 * plain getters and setters.
 */
package com.elvatro.partner.model;

public class ShoppingEntity {
    /**
     * The three nested objects are stored by reference, so each getter returns the very instance
     * given to its setter, and changes made to that instance elsewhere show up here. Each is null
     * until set.
     */
    private ShoppingListEntity.GoodsDataBean.GoodsListBean goodsList;

    private ShoppingListEntity.GoodsDataBean.GroupShopBean groupShop;

    /**
     * end_of_abel defaults to 0 and interval to false.
     */
    private int end_of_abel;

    private ShoppingListEntity.GoodsDataBean.GroupPromotionBean groupPromotion;

    private boolean interval;

    private String groupType;

    public boolean isInterval() {
        return interval;
    }

    public void setInterval(boolean interval) {
        this.interval = interval;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public ShoppingListEntity.GoodsDataBean.GroupPromotionBean getGroupPromotion() {
        return groupPromotion;
    }

    public void setGroupPromotion(ShoppingListEntity.GoodsDataBean.GroupPromotionBean groupPromotion) {
        this.groupPromotion = groupPromotion;
    }

    public int getEnd_of_abel() {
        return end_of_abel;
    }

    public void setEnd_of_abel(int end_of_abel) {
        this.end_of_abel = end_of_abel;
    }

    public ShoppingListEntity.GoodsDataBean.GroupShopBean getGroupShop() {
        return groupShop;
    }

    public void setGroupShop(ShoppingListEntity.GoodsDataBean.GroupShopBean groupShop) {
        this.groupShop = groupShop;
    }

    public ShoppingListEntity.GoodsDataBean.GoodsListBean getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(ShoppingListEntity.GoodsDataBean.GoodsListBean goodsList) {
        this.goodsList = goodsList;
    }


}
