package com.elvatro.partner.model

import java.io.Serializable

/**
 * 异常订单流程 Bean
 */
class ExceptionOrderLogVo : Serializable {
    /**
     * All fields are plain strings, so nothing else has to be Serializable for this class.
     */
    var content: String = "" // 内容
    var createdAt: String = "" // 创建时间
    var operatorId: String = "" // 操作人ID
    var operatorName: String = "" // 操作人名字
    var operatorType: String = "" // 操作人类型
}
