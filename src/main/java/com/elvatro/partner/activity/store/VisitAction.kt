/*
 * Starts a visit to the store. It first refreshes the activity's visitStatus from the saved
 * VisitAccompanyStatus value, and it shows a toast and stops while that status has a summaryType.
 * Otherwise it prepares VisitDetailActivity with the store id and name. If the store has no town
 * code, a confirm dialog comes first: confirming opens SetTraceActivity to complete the address,
 * and declining still continues to the visit detail.
 */
package com.elvatro.partner.activity.store

import android.content.Intent
import android.text.TextUtils
import android.widget.Toast

import com.elvatro.partner.activity.settrace.SetTraceActivity
import com.elvatro.partner.activity.visit.VisitDetailActivity
import com.elvatro.partner.model.QueryUserSignInVo
import com.elvatro.partner.utils.DialogUtil
import com.elvatro.partner.utils.MyTool

import java.io.Serializable

internal class VisitAction(private val activity: StoreDetailActivity) : () -> Unit {
    override fun invoke() {
        // A non-null saved value replaces visitStatus, while null keeps whatever value the
        // activity already had.
        val queryUserSignInVo = MyTool.read(activity.baseContext, "VisitAccompanyStatus")
        if (queryUserSignInVo != null) {
            activity.visitStatus =
                queryUserSignInVo as QueryUserSignInVo
        }
        if (activity.user != null && activity.visitStatus != null && activity.visitStatus.summaryType != null) {
            Toast.makeText(activity.mContext, "请完成当前签到陪访", Toast.LENGTH_LONG).show()
            return
        }
        val intent = Intent(activity, VisitDetailActivity::class.java)
            .putExtra("storeId", activity.storeData?.id)
            .putExtra("storeName", activity.storeData?.name)
        // Example: a townCode of "" or "0" counts as missing and leads to the dialog; a townCode
        // of "3301" opens the visit directly.
        if (!TextUtils.isEmpty(activity.storeData?.townCode) && activity.storeData?.townCode != "0") {
            activity.startActivity(intent)
        } else {
            //没有行政区域，去设置
            DialogUtil.showConfirmDialog(
                activity, { isconfirm ->
                    if (isconfirm) {
                        activity.startActivity(
                            Intent(activity, SetTraceActivity::class.java)
                                .putExtra(
                                    "SalerData",
                                    activity.storeData as Serializable?
                                )
                        )
                    } else {
                        activity.startActivity(intent)
                    }
                },
                "请补全4级行政区地址"
            )
        }

    }
}
