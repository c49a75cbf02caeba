/*
 * Holds one parsed cart line and exposes it only through getters, since no field has a setter.
 * After parsing, only the lists and the two nested objects that the getters hand out can be
 * changed. Because missing values default to empty, a caller cannot tell an omitted field from one
 * sent as empty. The deposit goods grid uses this type under the GoodsListBean alias.
 */
package com.elvatro.partner.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One goods line of the shopping cart (also the goods of a reserve order). Flags and numbers are
 * text, as in the other cart models: isOverStock, isMultSpecs, presellStatus, showEstimatePrice and
 * selected hold codes such as "0"/"1", and an empty salesLimitCount or isOverStock means the
 * check does not apply. Values start as "", objects and lists as empty instances, so Kotlin
 * callers never see null for a field the server left out.
 */
public class GoodsInfo {

    private String skuId = "";
    private String skuCode = "";
    private String goodsName = "";
    private String icon = "";
    private String goodsIconBanner = "";
    private String specification = "";
    private String unitName = "";
    private String currentSpecName = "";
    private String currentPrice = "";
    /**
     * Quantities are text, so any arithmetic on buyNum, minOrder, saleQty or salesLimitCount needs
     * parsing first, and an empty value must be caught before that, since parsing "" throws
     * NumberFormatException.
     */
    private String buyNum = "";
    private String minOrder = "";
    private String saleQty = "";
    private String salesLimitCount = "";
    private String salesMode = "";
    /**
     * isOverStock, isMultSpecs and presellStatus are codes compared as strings, and nothing here
     * maps them to booleans, so the caller compares them with "1" or "0".
     */
    private String isOverStock = "";
    private String isMultSpecs = "";
    private String presellStatus = "";
    /**
     * The line's tick state is a code string, the same form that GroupShop, GroupPromotion and
     * GroupDeposit use for their group headers.
     */
    private String selected = "";
    private String brandId = "";
    private String shopId = "";
    private String supplierId = "";
    private String index = "";
    private String displayGroup = "";
    /**
     * These three carry the reserve-order data when this type holds a reserve order's goods, and
     * they default to empty otherwise.
     */
    private String depNo = "";
    private String depSubNo = "";
    private String depositAmount = "";
    private String estimateWord = "";
    private String estimatedPrice = "";
    private String showEstimatePrice = "";
    private String statusWord = "";
    private String stockWord = "";
    private String sellOutWord = "";
    private String deliveryTimeTips = "";
    private String guideIcon = "";
    private String fullFoldIcon = "";
    private String itemPromotionIcon = "";
    /**
     * Both promotion ids are plain text, and sharePromotionId has the same name as the field on
     * the GroupPromotion header.
     */
    private String promotionId = "";
    private String sharePromotionId = "";
    private String sharePromotionTips = "";
    /**
     * Both nested objects start as instances built with their no-argument constructors, so reading
     * through them needs no null check unless parsing puts null in their place.
     */
    private FlagInfo flagInfo = new FlagInfo();
    private FreeShippingTips freeShippingTips = new FreeShippingTips();
    /**
     * All six lists start as empty ArrayLists, so an empty list and a list the data left out look
     * the same.
     */
    private List<String> aIcon = new ArrayList<>();
    private List<String> bIcon = new ArrayList<>();
    private List<String> labela = new ArrayList<>();
    private List<String> promotionTargetIcon = new ArrayList<>();
    private List<PromotionInfos> promotionInfos = new ArrayList<>();
    private List<SharePromotionInfo> sharePromotionInfo = new ArrayList<>();

    public String getSkuId() {
        return skuId;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getIcon() {
        return icon;
    }

    public String getGoodsIconBanner() {
        return goodsIconBanner;
    }

    public String getSpecification() {
        return specification;
    }

    public String getUnitName() {
        return unitName;
    }

    public String getCurrentSpecName() {
        return currentSpecName;
    }

    public String getCurrentPrice() {
        return currentPrice;
    }

    public String getBuyNum() {
        return buyNum;
    }

    public String getMinOrder() {
        return minOrder;
    }

    public String getSaleQty() {
        return saleQty;
    }

    public String getSalesLimitCount() {
        return salesLimitCount;
    }

    public String getSalesMode() {
        return salesMode;
    }

    public String getIsOverStock() {
        return isOverStock;
    }

    public String getIsMultSpecs() {
        return isMultSpecs;
    }

    public String getPresellStatus() {
        return presellStatus;
    }

    public String getSelected() {
        return selected;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getShopId() {
        return shopId;
    }

    public String getSupplierId() {
        return supplierId;
    }

    public String getIndex() {
        return index;
    }

    public String getDisplayGroup() {
        return displayGroup;
    }

    public String getDepNo() {
        return depNo;
    }

    public String getDepSubNo() {
        return depSubNo;
    }

    public String getDepositAmount() {
        return depositAmount;
    }

    public String getEstimateWord() {
        return estimateWord;
    }

    public String getEstimatedPrice() {
        return estimatedPrice;
    }

    public String getShowEstimatePrice() {
        return showEstimatePrice;
    }

    public String getStatusWord() {
        return statusWord;
    }

    public String getStockWord() {
        return stockWord;
    }

    public String getSellOutWord() {
        return sellOutWord;
    }

    public String getDeliveryTimeTips() {
        return deliveryTimeTips;
    }

    public String getGuideIcon() {
        return guideIcon;
    }

    public String getFullFoldIcon() {
        return fullFoldIcon;
    }

    public String getItemPromotionIcon() {
        return itemPromotionIcon;
    }

    public String getPromotionId() {
        return promotionId;
    }

    public String getSharePromotionId() {
        return sharePromotionId;
    }

    public String getSharePromotionTips() {
        return sharePromotionTips;
    }

    /**
     * Returns the held object, not a copy, so any change made through it is seen by everything
     * that holds this line.
     */
    public FlagInfo getFlagInfo() {
        return flagInfo;
    }

    public FreeShippingTips getFreeShippingTips() {
        return freeShippingTips;
    }

    /**
     * Returns the list itself, not a copy, so adding to it or clearing it changes this line.
     */
    public List<String> getAIcon() {
        return aIcon;
    }

    public List<String> getBIcon() {
        return bIcon;
    }

    public List<String> getLabela() {
        return labela;
    }

    public List<String> getPromotionTargetIcon() {
        return promotionTargetIcon;
    }

    public List<PromotionInfos> getPromotionInfos() {
        return promotionInfos;
    }

    public List<SharePromotionInfo> getSharePromotionInfo() {
        return sharePromotionInfo;
    }
}
