/*
 * Serializable channel data for a store. The tag list starts empty rather than null.
 */
package com.elvatro.partner.model

import java.io.Serializable
import java.util.ArrayList

class StoreChannelExtraInfoModel : Serializable {
    var activityConversionRate: String = "" //活动转化率
    var canChoice: String = ""   //是否可以被领取
    var checkCount: String = ""  //是否已查看
    var storeVisitTaskTags: ArrayList<String> = ArrayList()
}
