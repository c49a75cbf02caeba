/*
 * One SKU line of an after-sales request, kept as Serializable strings.
 */
package com.elvatro.partner.model

import java.io.Serializable

class ServiceSkuItemModel : Serializable{

    var applyQty = ""//申请售后数量
    var skuCode = ""//skuId
    var skuImg = ""
    var skuName = ""
    var skuUnit = ""
}
