/*
 * Three-level cart tree: the entity holds groups, each group holds goods rows with promotion or
 * shop header data, and each row holds its goods details, flag icons and two promotion lists.
 * selectedAll and each row's selected are ints with setters, so selection can change in place
 * after loading, while a shop header's selected has no setter. PromotionInfoBean lets disable and
 * distanceEndTime change the same way; the rest of the tree is read through getters only. No field
 * has an initializer, so every list and nested object is null until filled.
 */
package com.elvatro.partner.model;

import java.util.List;

/**
 * Cart info for the older cart screen. The selected flags are ints: 1 selected, 0 not selected.
 */
public class ShoppingListEntity {
    /**
     * A for-each over this list while it is still null throws NullPointerException, so check it
     * first.
     */
    private List<GoodsDataBean> goodsData;
    /**
     * The only top-level setter; changing it does not touch the per-row selected values, so
     * keeping them in step is up to the caller.
     */
    private int selectedAll;
    private TotalGoods totalGoods;

    public List<GoodsDataBean> getGoodsData() {
        return goodsData;
    }

    public int getSelectedAll() {
        return selectedAll;
    }

    public void setSelectedAll(int selectedAll) {
        this.selectedAll = selectedAll;
    }

    public TotalGoods getTotalGoods() {
        return totalGoods;
    }

    /**
     * A group of cart goods (normal, sold out, shop or promotion group).
     */
    public static class GoodsDataBean {
        private List<GoodsListBean> goodsList;
        private GroupPromotionBean groupPromotion;
        private GroupShopBean groupShop;
        /**
         * Group kind as text; nothing checks whether groupPromotion or groupShop is the one filled
         * for it, so test either one for null before use.
         */
        private String groupType;

        public List<GoodsListBean> getGoodsList() {
            return goodsList;
        }

        public GroupPromotionBean getGroupPromotion() {
            return groupPromotion;
        }

        public GroupShopBean getGroupShop() {
            return groupShop;
        }

        public String getGroupType() {
            return groupType;
        }

        /**
         * One goods row: prices, quantity and stock values are text, while selected is an int that
         * can be set locally.
         */
        public static class GoodsListBean {
            private String buyNum;
            private List<FlagInfoBean> flagInfoList;
            private GoodsBean goods;
            private String goodsId;
            private String linePrice;
            private String onlinePrice;
            private String presellStatus;
            private List<PromotionInfoBean> promotionInfoList;
            /**
             * Row selection as an int; setSelected changes only this row, not the group's shop
             * header or selectedAll.
             */
            private int selected;
            private List<SharePromotionInfoBean> sharePromotionInfo;
            private String statusWord;
            private String stockStatus;
            private String stockWord;
            private String unitName;

            public String getBuyNum() {
                return buyNum;
            }

            public List<FlagInfoBean> getFlagInfoList() {
                return flagInfoList;
            }

            public GoodsBean getGoods() {
                return goods;
            }

            /**
             * Stores the given reference, so later changes to that GoodsBean show through this
             * row.
             */
            public void setGoods(GoodsBean goods) {
                this.goods = goods;
            }

            public String getGoodsId() {
                return goodsId;
            }

            public String getLinePrice() {
                return linePrice;
            }

            public String getOnlinePrice() {
                return onlinePrice;
            }

            public String getPresellStatus() {
                return presellStatus;
            }

            public List<PromotionInfoBean> getPromotionInfoList() {
                return promotionInfoList;
            }

            public int getSelected() {
                return selected;
            }

            public void setSelected(int selected) {
                this.selected = selected;
            }

            public List<SharePromotionInfoBean> getSharePromotionInfo() {
                return sharePromotionInfo;
            }

            public String getStatusWord() {
                return statusWord;
            }

            public String getStockStatus() {
                return stockStatus;
            }

            public String getStockWord() {
                return stockWord;
            }

            public String getUnitName() {
                return unitName;
            }

            /**
             * A flag icon; a positive value is shown as a gold-coin amount.
             */
            public static class FlagInfoBean {
                /**
                 * value is text, so treating it as positive needs a numeric parse first: "12"
                 * parses to 12 and passes, "0" does not.
                 */
                private String icon;
                private String value;

                public String getIcon() {
                    return icon;
                }

                public String getValue() {
                    return value;
                }
            }

            /**
             * goodsId appears both here and on the row, and nothing keeps the two equal, so read
             * it from one place consistently.
             */
            public static class GoodsBean {
                private String deliveryTimeTips;
                private String flagHeaderIcon;
                private List<String> flagIcons;
                private String goodsId;
                private String name;
                private String picture;
                private String specification;

                public String getDeliveryTimeTips() {
                    return deliveryTimeTips;
                }

                public String getFlagHeaderIcon() {
                    return flagHeaderIcon;
                }

                public List<String> getFlagIcons() {
                    return flagIcons;
                }

                public String getGoodsId() {
                    return goodsId;
                }

                public String getName() {
                    return name;
                }

                public String getPicture() {
                    return picture;
                }

                public String getSpecification() {
                    return specification;
                }
            }

            /**
             * distanceEndTime is the seckill time left in seconds, as text;
             * disable, isDefault and isUpdate are 1 or 0.
             */
            public static class PromotionInfoBean {
                private int disable;
                /**
                 * Seconds left as text, e.g. "3661" is 1 h 1 min 1 s; it must be parsed before
                 * counting down.
                 */
                private String distanceEndTime;
                private String headIcon;
                private int isDefault;
                private int isUpdate;
                private String restrictionTitle;
                private String title;
                private String type;

                public int getDisable() {
                    return disable;
                }

                /**
                 * disable and distanceEndTime are the only promotion fields with setters, so only
                 * these two can change after loading.
                 */
                public void setDisable(int disable) {
                    this.disable = disable;
                }

                public String getDistanceEndTime() {
                    return distanceEndTime;
                }

                public void setDistanceEndTime(String distanceEndTime) {
                    this.distanceEndTime = distanceEndTime;
                }

                public String getHeadIcon() {
                    return headIcon;
                }

                public int getIsDefault() {
                    return isDefault;
                }

                public int getIsUpdate() {
                    return isUpdate;
                }

                public String getRestrictionTitle() {
                    return restrictionTitle;
                }

                public String getTitle() {
                    return title;
                }

                public String getType() {
                    return type;
                }
            }

            /**
             * Like PromotionInfoBean without distanceEndTime, restrictionTitle and type, and with
             * no setters, so share promotions stay as received.
             */
            public static class SharePromotionInfoBean {
                private int disable;
                private String headIcon;
                private int isDefault;
                private int isUpdate;
                private String title;

                public int getDisable() {
                    return disable;
                }

                public String getHeadIcon() {
                    return headIcon;
                }

                public int getIsDefault() {
                    return isDefault;
                }

                public int getIsUpdate() {
                    return isUpdate;
                }

                public String getTitle() {
                    return title;
                }
            }
        }

        /**
         * Promotion group header: a tag, a tips line and an extButton, read through getters only.
         */
        public static class GroupPromotionBean {
            private ExtButton extButton;
            private String tipsTag;
            private String tipsWord;

            public ExtButton getExtButton() {
                return extButton;
            }

            public String getTipsTag() {
                return tipsTag;
            }

            public String getTipsWord() {
                return tipsWord;
            }
        }

        /**
         * selected is an int like a row's, but with no setter it cannot be changed through this
         * class.
         */
        public static class GroupShopBean {
            private int selected;
            private String shopId;
            private String tipsWord;

            public int getSelected() {
                return selected;
            }

            public String getShopId() {
                return shopId;
            }

            public String getTipsWord() {
                return tipsWord;
            }
        }
    }
}
