/*
 * Shows a user's star-level tag and an explanatory image, both read from a serializable
 * UserStarModel passed in the launching intent under "userStar". Tapping the image opens it full
 * size in ZoomImageActivity.
 */
package com.elvatro.partner.activity.rpm_home

import android.content.Intent
import com.quick.qt.analytics.autotrack.ClickTracker
import com.elvatro.partner.R
import com.elvatro.partner.activity.store.ZoomImageActivity
import com.elvatro.partner.base.BaseMvpActivity
import com.elvatro.partner.base.BaseMvpView
import com.elvatro.partner.base.BasePresenter
import com.elvatro.partner.model.UserStarModel

/**
 * 查看星级标准
 */
class UserStarActivity : BaseMvpActivity<BasePresenter<BaseMvpView>>() {
    override fun getContentView(): Int = R.layout.activity_user_star

    override fun init() {
        initMenu("企拍星级标准", "")
        val starExtra = intent.getSerializableExtra("userStar")
        // If the extra is missing, an error is shown and init returns before any view is filled.
        if (starExtra == null) {
            showError("无法查看星级标准")
            return
        }
        val userStarModel: UserStarModel = starExtra as UserStarModel
        aq.id(R.id.tvStar).text(userStarModel.tagName)
        // The same link is used twice: it is loaded into the image view, and it is passed as
        // "path" so the zoom screen shows the same picture.
        aq.id(R.id.ivStarExplain).gimage(userStarModel.starExplainLink)
            .clicked { view ->
                startActivity(
                    Intent(
                        this,
                        ZoomImageActivity::class.java
                    ).putExtra("path", userStarModel.starExplainLink))
                // The click is recorded for analytics after the zoom screen has been started.
                ClickTracker.trackViewOnClick(view)
            }
    }
}
