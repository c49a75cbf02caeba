package com.elvatro.partner.model

import java.io.Serializable

/**
 * Each field is a String, ArrayList or LinkedHashMap, all of which are Serializable, so the model
 * can be serialized whole.
 */
class GetStoreListBuildModel : Serializable {

    var province_code: String = ""// 省份编码 （provinceCode value）
    var region_code: String = ""// 行政编码 (districtCode value)
    var city_code: String = ""// 城市编码 (cityCode value)
    var town_code: String = ""//乡镇编码 (townCode value)
    var level: ArrayList<String> = ArrayList()//门店等级 (storeLevel char) storeLevel
    var lastLevel: ArrayList<String> = ArrayList()//建档 (lastLevel char) lastLevel
    var is_coupon: String = ""//是否有优惠券(1是，2否) activity
    var is_gold: String = ""//是否金牌门店(1是，2否) goldShop
    var is_checkin: String = ""//是否签到客户(1是，2否) checkIn
    var is_gmv: String = ""// 是否GMV(1是，2否)
    var gmv_start: String = ""// GMV起始日期 YYYY-MM-dd
    var gmv_end: String = ""// GMV结束日期 YYYY-MM-dd
    var store_group_ids: String = ""// 门店分组
    var sort_type: String = ""// 排序维度 (0或者空字符串 默认排序   1：保证金金额 2：月均gmv 3：pc活动)
    var sort_value: String = ""// 排序值 (0是降序，1是升序)
    var sort_name: String = ""//排序名称（U币或者是月gmv）
    /**
     * This flag uses 1/0, unlike the 1/2 yes/no flags above.
     */
    var user_ids: String = ""// 与我分单 1是0否
    /**
     * The only nullable field. LinkedHashMap keeps its keys in insertion order.
     */
    var target_label: LinkedHashMap<String, ArrayList<String>>? = null// 画像
    var page: String = ""// 页数
    /**
     * Page size starts at "10", while page starts empty.
     */
    var size: String = "10"// 每页行数
    var lng: String = ""//地图经度
    var lat: String = ""//地图纬度
    var keyword: String = ""//搜索内容 (多个用逗号隔开，支持店铺，店主，id,手机号，收货人)
    var hasDeposit: String = ""//是否交过保证金  非必填
}
