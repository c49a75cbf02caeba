/*
 * Callbacks on the view for an update dialog with version data, a skipped-version result and
 * home-setting success.
 */
package com.elvatro.partner.activity.analysis

import com.elvatro.partner.base.BaseMvpView
import com.elvatro.partner.model.SkipUploadBean
import com.elvatro.partner.model.VersionUpdateBean

interface HomePageView : BaseMvpView {
    fun showUpdateDialog(data: VersionUpdateBean?)
    fun skipVersion(data: SkipUploadBean?)
    fun getHomeSettingSuccess()
}
