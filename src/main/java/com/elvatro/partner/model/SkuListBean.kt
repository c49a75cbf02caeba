/*
 * Serializable SKU entry whose name, amounts, code and picture URL are all strings.
 */
package com.elvatro.partner.model

import java.io.Serializable

class SkuListBean : Serializable {
    var skuName = ""

    var myShopAmount = ""

    var shopAmount = ""
    var skuCode = ""
    var skuPictureUrl = ""
}
