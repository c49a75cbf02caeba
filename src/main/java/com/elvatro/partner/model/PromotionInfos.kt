/*
 * Holds one promotion's fields as mutable strings that default to empty, plus one Boolean flag.
 * Several values appear in both snake_case and camelCase forms, such as promotion_id and
 * promotionId, as separate fields that nothing here keeps in step. Flags such as is_show,
 * is_default and disable are strings, so callers compare text rather than booleans.
 */
package com.elvatro.partner.model

class PromotionInfos {
/*
{
    "promotion_id": "4",
    "value": "20",
    "stock_count": "5",
    "target": "100",
    "type": "reduction",
    "is_show": "false",
    "item_promotion_icon": "xianshi",
    "title": "商品直降",
    "is_default": "false",
    "disable": "false"
}*/

    var promotion_id: String = ""
    var value: String = ""
    var stock_count: String = ""
    var target: String = ""
    var type: String = ""
    var is_show: String = ""
    var item_promotion_icon: String = ""
    var title: String = ""
    var is_default: String = ""
    var disable: String = ""

    var seckill_icon: String = ""
    var mjzCarCu: String = ""
    var promotionId: String = ""
    var stockCount: String = ""
    var isShow: String = ""
    var activity_Id: String = ""
    var activityId: String = ""

    /**
     * Times and amounts are stored as text, so date comparison or arithmetic needs parsing first.
     */
    var depositStartTime: String = ""
    var depositEndTime: String = ""
    var finalPaymentStartTime: String = ""
    var finalPaymentEndTime: String = ""
    var depositAmount: String = ""


    /*预售价*/
    var originalLimitCount: String = ""
    var currentPrice: String = ""
    var purchasedCount: String = ""
    var salesPart: String = ""

    var contDownFontColor: String = ""
    var contDownBg: String = ""
    var countDownFlag: String = ""
    var endTime: String = ""


    var distanceEndTime: String = ""

    var saleTitleFontColor: String = ""
    var limit_count: String = ""
    var restrictionTitle: String = ""
    var itemPromotionIcon: String = ""
    var limitCount: String = ""
    var isDefault: String = ""
    var seckillIcon: String = ""

    var listType : String = ""
    var salesName: String = ""
    var limitCountWord: String = ""
    var skuId: String = ""

    /**
     * The only non-string field; it defaults to false and is absent from the sample JSON above.
     */
    var isSelectedSharePromotion:Boolean = false
}
