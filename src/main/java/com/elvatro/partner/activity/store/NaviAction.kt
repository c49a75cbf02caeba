/*
 * A function object that calls the host activity's startNavi when invoked.
 */
package com.elvatro.partner.activity.store

internal class NaviAction(private val activity: StoreDetailActivity) : () -> Unit {
    override fun invoke() {
        activity.startNavi()
    }
}
