/*
 * Holds one order's detail: nested order info, store data, the dedicated sales contact and page
 * links. Only orderInfo, systemOrderNo, preDeliveryQuantity and packageDetailUrl may be null;
 * every other field must be non-null.
 */
package com.elvatro.partner.model

data class OrderDetailModel(
    val orderInfo: OrderDetailInfoModel?,
    val storeId: String,                    //店铺id
    val storeName: String,                  //店铺名称
    val address: String,                    //商家地址
    val storeImage: String,                 //商家头像
    val saleUserId: String,                 //专属销售uid
    val saleName: String,                   //专属销售姓名
    val saleMobile: String,                 //专属销售电话
    val systemOrderNo: String?,             //预付流水号
    val preDeliveryQuantity: String?,       //发货单数
    val shippingListH5xUrl: String,         //查看单号的链接
    val packageDetailUrl: String?           //装箱单列表链接
)
