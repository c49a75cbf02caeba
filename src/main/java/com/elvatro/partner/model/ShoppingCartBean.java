/*
 * Mutable model for one goods row in the cart's multi-layout list; it extends
 * BaseMultipleLayoutBean and reports MULTIPE_LAYOUT_CART_ITEM as its item type unless told
 * otherwise. Prices, quantities, limits and status flags such as selected, overStock, multSpecs
 * and showEstimatePrice are all stored as strings, so readers must compare or parse the text
 * themselves. View state such as edit, first, last, longClick and deposit uses real booleans that
 * start false. The list fields start as empty ArrayLists and have getters but no setters, so
 * callers fill them by adding to the returned list.
 */
package com.elvatro.partner.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A goods row of the cart list (item type MULTIPE_LAYOUT_CART_ITEM), copied from a GoodsInfo
 * by ShoppingCartActivity. Flags that hold "1"/"0" are kept as text like the server sends
 * them; overStock and multSpecs are also read as isOverStock/isMultSpecs.
 */
public class ShoppingCartBean extends BaseMultipleLayoutBean {
    /**
     * Set from the MultipleLayoutItemType INSTANCE at construction, so each new row reports the
     * cart-item layout until setItemType replaces the value.
     */
    private int itemType = MultipleLayoutItemType.INSTANCE.getMULTIPE_LAYOUT_CART_ITEM();
    /**
     * Each list field starts as an empty ArrayList, so a new row returns an empty list rather than
     * null from its getter.
     */
    private List<String> aIcon = new ArrayList<>();
    private List<String> bIcon = new ArrayList<>();
    private String brandId;
    /**
     * Quantity held as text; arithmetic needs a parse such as Integer.parseInt, which throws
     * NumberFormatException on null or non-numeric text.
     */
    private String buyNum;
    /**
     * Prices are text too; comparing them as strings puts "9.9" after "10", so parse them before
     * comparing.
     */
    private String currentPrice;
    private String currentSpecName;
    private String deliveryTimeTips;
    private String depNo;
    private String depSubNo;
    private String depSubNos;
    private String depositAmount;
    /**
     * deposit is a boolean kept apart from the depositAmount text, and setting one does not update
     * the other.
     */
    private boolean deposit;
    /**
     * The only boolean that starts true, and it has no setter, so through this class's methods
     * isDepositVisible returns true for every row.
     */
    private boolean depositVisible = true;
    private String displayGroup;
    private boolean edit;
    private String estimateWord;
    private String estimatedPrice;
    /**
     * first and last default to false and change only through their setters; nothing here derives
     * them from the row's position, so whoever builds the list must set them.
     */
    private boolean first;
    private FlagInfo flagInfo;
    private FreeShippingTips freeShippingTips;
    private String fullFoldIcon;
    private String goodsIconBanner;
    private String goodsName;
    private GroupDeposit groupDeposit;
    private String groupType;
    private String guideIcon;
    private String icon;
    private String index;
    private String itemPromotionIcon;
    private List<String> labela = new ArrayList<>();
    private boolean last;
    private boolean longClick;
    private String minOrder;
    /**
     * multSpecs, overStock and selected hold flag text rather than booleans; a null value means
     * the setter was never called.
     */
    private String multSpecs;
    private String overStock;
    private String presellStatus;
    private String promotionId;
    private List<PromotionInfos> promotionInfos = new ArrayList<>();
    private List<String> promotionTargetIcon = new ArrayList<>();
    private String saleQty;
    /**
     * A limit held as text; checking buyNum against it needs both parsed, because as strings "12"
     * sorts before "9".
     */
    private String salesLimitCount;
    private String salesMode;
    private String selected;
    private String sellOutWord;
    private String sharePromotionId;
    private List<SharePromotionInfo> sharePromotionInfo = new ArrayList<>();
    private String sharePromotionTips;
    private String shopId;
    private String showEstimatePrice;
    private String skuCode;
    private String skuId;
    private String specification;
    private String statusWord;
    private String stockWord;
    private String supplierId;
    private String tipsWord;
    private String unitName;

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * Overrides the base setter so the row can report another layout type; the new value replaces
     * the default for every later getItemType call.
     */
    @Override
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Returns the row's own list, not a copy, so adding to it changes this row; this is how the
     * icon list gets filled.
     */
    public List<String> getAIcon() {
        return aIcon;
    }

    public List<String> getBIcon() {
        return bIcon;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(String buyNum) {
        this.buyNum = buyNum;
    }

    public String getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(String currentPrice) {
        this.currentPrice = currentPrice;
    }

    public String getCurrentSpecName() {
        return currentSpecName;
    }

    public void setCurrentSpecName(String currentSpecName) {
        this.currentSpecName = currentSpecName;
    }

    public void setDeliveryTimeTips(String deliveryTimeTips) {
        this.deliveryTimeTips = deliveryTimeTips;
    }

    public String getDepNo() {
        return depNo;
    }

    public void setDepNo(String depNo) {
        this.depNo = depNo;
    }

    public String getDepSubNo() {
        return depSubNo;
    }

    public void setDepSubNo(String depSubNo) {
        this.depSubNo = depSubNo;
    }

    public String getDepSubNos() {
        return depSubNos;
    }

    public void setDepSubNos(String depSubNos) {
        this.depSubNos = depSubNos;
    }

    public String getDepositAmount() {
        return depositAmount;
    }

    public void setDepositAmount(String depositAmount) {
        this.depositAmount = depositAmount;
    }

    public boolean isDeposit() {
        return deposit;
    }

    public void setDeposit(boolean deposit) {
        this.deposit = deposit;
    }

    public boolean isDepositVisible() {
        return depositVisible;
    }

    public void setDisplayGroup(String displayGroup) {
        this.displayGroup = displayGroup;
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    public String getEstimateWord() {
        return estimateWord;
    }

    public void setEstimateWord(String estimateWord) {
        this.estimateWord = estimateWord;
    }

    public String getEstimatedPrice() {
        return estimatedPrice;
    }

    public void setEstimatedPrice(String estimatedPrice) {
        this.estimatedPrice = estimatedPrice;
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public void setFlagInfo(FlagInfo flagInfo) {
        this.flagInfo = flagInfo;
    }

    public void setFreeShippingTips(FreeShippingTips freeShippingTips) {
        this.freeShippingTips = freeShippingTips;
    }

    public String getFullFoldIcon() {
        return fullFoldIcon;
    }

    public void setFullFoldIcon(String fullFoldIcon) {
        this.fullFoldIcon = fullFoldIcon;
    }

    public String getGoodsIconBanner() {
        return goodsIconBanner;
    }

    public void setGoodsIconBanner(String goodsIconBanner) {
        this.goodsIconBanner = goodsIconBanner;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public GroupDeposit getGroupDeposit() {
        return groupDeposit;
    }

    public void setGroupDeposit(GroupDeposit groupDeposit) {
        this.groupDeposit = groupDeposit;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public void setGuideIcon(String guideIcon) {
        this.guideIcon = guideIcon;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getItemPromotionIcon() {
        return itemPromotionIcon;
    }

    public void setItemPromotionIcon(String itemPromotionIcon) {
        this.itemPromotionIcon = itemPromotionIcon;
    }

    /**
     * Same live-list rule as getAIcon: changes made through the returned list are changes to this
     * row.
     */
    public List<String> getLabela() {
        return labela;
    }

    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

    public boolean isLongClick() {
        return longClick;
    }

    public void setLongClick(boolean longClick) {
        this.longClick = longClick;
    }

    public void setMinOrder(String minOrder) {
        this.minOrder = minOrder;
    }

    /**
     * Returns the stored String, not a boolean, despite the is prefix; callers must compare the
     * text, and get null before setMultSpecs is called.
     */
    public String isMultSpecs() {
        return multSpecs;
    }

    public void setMultSpecs(String multSpecs) {
        this.multSpecs = multSpecs;
    }

    /**
     * Reads the same field as getOverStock, so the two always return the same text; neither
     * converts it to a boolean.
     */
    public String isOverStock() {
        return overStock;
    }

    public String getOverStock() {
        return overStock;
    }

    public void setOverStock(String overStock) {
        this.overStock = overStock;
    }

    public String getPresellStatus() {
        return presellStatus;
    }

    public void setPresellStatus(String presellStatus) {
        this.presellStatus = presellStatus;
    }

    public String getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }

    /**
     * Also a live list; promotion entries are added through it, since this field has no setter.
     */
    public List<PromotionInfos> getPromotionInfos() {
        return promotionInfos;
    }

    public List<String> getPromotionTargetIcon() {
        return promotionTargetIcon;
    }

    public void setSaleQty(String saleQty) {
        this.saleQty = saleQty;
    }

    public String getSalesLimitCount() {
        return salesLimitCount;
    }

    public void setSalesLimitCount(String salesLimitCount) {
        this.salesLimitCount = salesLimitCount;
    }

    public void setSalesMode(String salesMode) {
        this.salesMode = salesMode;
    }

    /**
     * Selection is text here, unlike the int flags of ShoppingListEntity, so the two models'
     * values cannot be copied across without converting.
     */
    public String getSelected() {
        return selected;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    public void setSellOutWord(String sellOutWord) {
        this.sellOutWord = sellOutWord;
    }

    public void setSharePromotionId(String sharePromotionId) {
        this.sharePromotionId = sharePromotionId;
    }

    public List<SharePromotionInfo> getSharePromotionInfo() {
        return sharePromotionInfo;
    }

    public void setSharePromotionTips(String sharePromotionTips) {
        this.sharePromotionTips = sharePromotionTips;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShowEstimatePrice() {
        return showEstimatePrice;
    }

    public void setShowEstimatePrice(String showEstimatePrice) {
        this.showEstimatePrice = showEstimatePrice;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public void setStatusWord(String statusWord) {
        this.statusWord = statusWord;
    }

    public String getStockWord() {
        return stockWord;
    }

    public void setStockWord(String stockWord) {
        this.stockWord = stockWord;
    }

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    public void setTipsWord(String tipsWord) {
        this.tipsWord = tipsWord;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }
}
