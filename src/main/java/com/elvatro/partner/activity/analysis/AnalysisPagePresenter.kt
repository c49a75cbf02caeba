/*
 * Empty presenter that binds HomePageView to BasePresenter and adds no behaviour of its own.
 */
package com.elvatro.partner.activity.analysis

import com.elvatro.partner.base.BasePresenter

class AnalysisPagePresenter : BasePresenter<HomePageView>() {
}
