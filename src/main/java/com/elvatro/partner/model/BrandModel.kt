/*
 * Plain holder of a brand's fields, all strings that default to empty.
 */
package com.elvatro.partner.model

class BrandModel {
    var belongType = ""
    var brandId = ""
    var brandName = ""
    var englishName = ""
    var initial = ""
    /**
     * These flags are stored as strings, not Booleans.
     */
    var isCommonBrand = ""
    var isForceSign = ""
    var status = ""
}
