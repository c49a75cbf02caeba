/*
 * Bundles a store's base, channel and portrait sections and its tags, each null until set, plus an
 * isChecked flag that starts false.
 */
package com.elvatro.partner.model

import java.io.Serializable
import java.util.ArrayList

class StoreListV2Model : Serializable {
    var storeBaseInfo: StoreBaseInfoModel? = null
    var channelExtraInfo: StoreChannelExtraInfoModel? = null
    var storePortraitInfo: StorePortraitInfoModel? = null
    var storeTags: ArrayList<String>? = null

    var isChecked = false
}
