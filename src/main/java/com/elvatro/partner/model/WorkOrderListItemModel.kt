/*
 * Carries the summary fields of one work order for a list row, a smaller set than the detail
 * object.
 */
package com.elvatro.partner.model

/**
 * Every property is nullable yet starts as an empty string, so readers must still handle a null
 * assigned later.
 */
class WorkOrderListItemModel {
    /**
     * 创建时间
     */
    var createdAt: String? = ""
    /**
     *工单号
     */
    var exceptionOrderNo: String? = ""
    /**
     * 详细说明
     */
    var description: String? = ""
    /**
     * 单据号
     */
    var businessKey: String? = ""

    /**
     *工单状态
     */
    var orderStatus: String? = ""
    /**
     * 销售单号
     */
    var salesOrderNumbers: String? = ""

    /**
     * 工单状态描述
     */
    var orderStatusText: String? = ""
    /**
     * 包裹号
     */
    var packageCodes: String? = ""
    /**
     * 异常类型描述
     */
    var exceptionTypeDesc: String? = ""



}
