/*
 * View callbacks for a sales report: the full SalerReport2Response on success, and one month's
 * nullable bean with its month string.
 */
package com.elvatro.partner.activity.analysis

import com.elvatro.partner.base.BaseMvpView
import com.elvatro.partner.model.SalerReport2Response

interface SalerReportView : BaseMvpView {
    fun getSalerReportSuccess(
            data: SalerReport2Response)

    fun getMonthAvgData(
            data: SalerReport2Response.MonthsBean?, month: String)
}
