/*
 * Carries a goods id, a quantity, an out_stock value and a nested CartNum count, all as text with
 * no parsing or validation; each accessor reads or writes its field directly.
 */
package com.elvatro.partner.model;

public class NumBuyCarModel {
    /** sku */
    private String goods_id;
    /** 数量 */
    private String buy_num;

    private CartNum cart_num;

    private String out_stock;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getBuy_num() {
        return buy_num;
    }

    public void setBuy_num(String buy_num) {
        this.buy_num = buy_num;
    }

    public CartNum getCart_num() {
        return cart_num;
    }

    public void setCart_num(CartNum cart_num) {
        this.cart_num = cart_num;
    }

    public String getOut_stock() {
        return out_stock;
    }

    public void setOut_stock(String out_stock) {
        this.out_stock = out_stock;
    }

    /**
     * An inner class, not static, so each CartNum needs an enclosing NumBuyCarModel, is created as
     * model.new CartNum(), and keeps a hidden reference to that model.
     */
    public class CartNum{
        /** 购物车商品种类数量 */
        private String total_sku ;

        public String getTotal_sku() {
            return total_sku;
        }

        public void setTotal_sku(String total_sku) {
            this.total_sku = total_sku;
        }
    }
}
