package com.elvatro.partner.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the store's reserve (deposit) orders that are ready to be paid off. Each ListBean is
 * one reserve order with its goods. Lists start empty rather than null, like the other cart models.
 */
public class CartPaidList {

    private List<ListBean> list = new ArrayList<>();

    public List<ListBean> getList() {
        return list;
    }

    /**
     * A reserve order. isSelected is the order's tick state as text ("0", "1", "-1", "true" or
     * "false").
     */
    public static class ListBean {

        private String depNo = "";
        private String isSelected;
        private List<Goods> goodsList = new ArrayList<>();

        public String getDepNo() {
            return depNo;
        }

        public String getIsSelected() {
            return isSelected;
        }

        public List<Goods> getGoodsList() {
            return goodsList;
        }

        /**
         * One goods row of a reserve order in the pay-off dialog. last, center and bottom are
         * set by the screen to place the row inside its group; a Goods with only bottom set is
         * the marker that closes a group. selected is copied from the order onto its first row
         * and stays null on the others.
         */
        public static class Goods {

            private String depNo = "";
            private String goodsName = "";
            private String icon = "";
            private String specification = "";
            private String currentPrice = "";
            private String unitName = "";
            private String buyNum = "";
            private String depositAmount = "";
            private String itemPromotionIcon = "";
            private List<String> aIcon = new ArrayList<>();
            private List<String> bIcon = new ArrayList<>();
            private String selected;
            private boolean last;
            private boolean center;
            private boolean bottom;

            public String getDepNo() {
                return depNo;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getIcon() {
                return icon;
            }

            public String getSpecification() {
                return specification;
            }

            public String getCurrentPrice() {
                return currentPrice;
            }

            public String getUnitName() {
                return unitName;
            }

            public String getBuyNum() {
                return buyNum;
            }

            public String getDepositAmount() {
                return depositAmount;
            }

            public String getItemPromotionIcon() {
                return itemPromotionIcon;
            }

            public List<String> getAIcon() {
                return aIcon;
            }

            public List<String> getBIcon() {
                return bIcon;
            }

            public String isSelected() {
                return selected;
            }

            public String getSelected() {
                return selected;
            }

            public void setSelected(String selected) {
                this.selected = selected;
            }

            public boolean isLast() {
                return last;
            }

            public boolean getLast() {
                return last;
            }

            public void setLast(boolean last) {
                this.last = last;
            }

            public boolean isCenter() {
                return center;
            }

            public boolean getCenter() {
                return center;
            }

            public void setCenter(boolean center) {
                this.center = center;
            }

            public boolean isBottom() {
                return bottom;
            }

            public void setBottom(boolean bottom) {
                this.bottom = bottom;
            }
        }
    }
}
