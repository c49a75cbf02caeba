package com.elvatro.partner.model

/**
 * The deposit goods grid fills a MutableList<GoodsListBean> from DepositData.goodsList and hands it
 * to ShoppingCartDepositGoodsAdapter, which takes MutableList<GoodsInfo>. Both names must therefore
 * be the same type.
 */
typealias GoodsListBean = GoodsInfo
