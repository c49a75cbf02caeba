/*
 * Holds the detail of one exception work order as mutable properties. The image URL, log, package
 * and SKU lists are nullable and start as null, while every text field starts as an empty string.
 * The class implements Serializable, so the whole object, lists included, can be written with Java
 * serialization.
 */
package com.elvatro.partner.model

import java.io.Serializable
import java.util.ArrayList

/**
 * Java serialization also writes each list's elements, so ExceptionOrderLogVo, PackageVO and
 * SkuListBean must be Serializable, or writing a filled instance throws NotSerializableException.
 * Callers must null-check the four list fields, but not the non-null String fields.
 */
class WorkOrderDetailVO : Serializable {
    /**
     * 异常凭证图片地址String数组
     */
    var exceptionImageUrls :ArrayList<String>?= null
    /**
     * 日志
     */
    var logs :ArrayList<ExceptionOrderLogVo>?= null
    /**
     * 异常包列表
     */
    var packageList :ArrayList<PackageVO>?= null
    /**skuList
     * 商品列表
     */
    var skuList :ArrayList<SkuListBean>?= null

    /**
     * 服务预约下单方式
     */
    var osOrderDeliveryType: String = ""

    /**
     * 业务类型
     */
    var businessType: String = ""

    /**
     * 异常单号
     */
    var exceptionOrderNo: String = ""
    /**
     * 异常类型描述
     */
    var exceptionTypeDesc: String = ""
    /**
     * 工单类型
     */
    var workOrderType: String = ""
    /**
     * 异常类型
     */
    var exceptionType: String = ""
    /**
     * 订单状态
     */
    var orderStatus: String = ""
    /**
     * 订单状态描述
     */
    var orderStatusText: String = ""

    /**
     * 客户电话
     */
    var customerPhone: String = ""

    /**
     * 包裹号
     */
    var packageCodes: String = ""
    /**
     * 处理结果
     */
    var resolutionResult: String = ""
    /**
     * 处理时间
     */
    var resolutionTime: String = ""

    /**
     * 销售单
     */
    var salesOrderNumbers: String = ""

    /**
     * 创建时间
     */
    var createdAt: String = ""


    /**
     * 详细说明
     */
    var description: String = ""

    /**
     * 提交人手机号
     */
    var submitterMobile: String = ""
    /**
     * 异常凭证图片地址
     */
    var exceptionImageUrlsStr : String =""
    /**
     * 客户地址
     */
    var customerAddress: String = ""
    /**
     * 客户名称
     */
    var customerName: String = ""
    /**
     * 客户ID
     */
    var customerId: String = ""
    /**
     * 门店ID
     */
    var storeId: String = ""
    /**
     *   门店名称
     */
    var storeName: String = ""
    /**
     * 提交人名称
     */
    var submitter: String = ""
    /**
     * 提交人ID
     */
    var submitterId: String = ""

}
