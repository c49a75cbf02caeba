/*
 * Carries promotion display and timing data for one SKU; every value, including flags, counts and
 * times, is stored as text that defaults to empty.
 */
package com.elvatro.partner.model

class SharePromotionInfo {

    var title = ""
    var countdownflag = ""
    var headIcon = ""
    var restrictiontitle = ""
    /**
     * This flag is a string, not a Boolean, like disable and countdownflag.
     */
    var isDefault = ""
    var promotionId = ""
    var type=""
    var endtime =""
    var activityId=""
    var applyPresale =""
    var limitCount=""
    var disable = ""
    var salesName =""
    var stockCount =""
    var distanceendtime=""
    var target=""
    var contdownbg =""
    var contdownfontcolor = ""
    var saletitlefontcolor =""
    var skuId =""
    var itemPromotionIcon = ""
    var listType = ""
    var icon = ""


}
