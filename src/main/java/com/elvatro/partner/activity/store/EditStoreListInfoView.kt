/*
 * View contract for the store-info edit screen, declaring no own members.
 */
package com.elvatro.partner.activity.store

import com.elvatro.partner.base.BaseMvpView

interface EditStoreListInfoView : BaseMvpView {


}
