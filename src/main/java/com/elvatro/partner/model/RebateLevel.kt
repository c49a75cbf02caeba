/*
 * Holds one rebate level; every field is a String defaulting to empty.
 */
package com.elvatro.partner.model

/**
 * 	"rebateLevelList": [{
 * 			"conditionValue": 78,
 * 			"groupId": "98429",
 * 			"rebate": 0,
 * 			"thresholdNumber": 78,
 * 			"conditionValueShopStr": "店铺,72个品</br>需满78,849.98元",
 * 			"conditionValueStr": "全品,72个品</br>需满78,849.98元",
 * 			"conditionValueMax": 0,
 * 			"rebateValueOne": 0,
 * 			"rebateValue": "20"
 *        }
 *    ]
 */


class RebateLevel{
    /**
     * The sample above sends conditionValue, rebate and thresholdNumber as numbers, yet each field
     * here is a String, so callers parse before comparing.
     */
    var conditionValue :String = ""
    var groupId :String = ""
    var rebate :String = ""
    var thresholdNumber :String = ""
    var conditionValueShopStr :String = ""
    var conditionValueStr :String = ""
    var conditionValueMax :String = ""
    var rebateValueOne :String = ""
    var rebateValue :String = ""
}
