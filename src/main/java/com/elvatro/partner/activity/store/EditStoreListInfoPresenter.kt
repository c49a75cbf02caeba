/*
 * Presenter for the store-info edit screen, adding nothing to its base.
 */
package com.elvatro.partner.activity.store

import com.elvatro.partner.base.BasePresenter

class EditStoreListInfoPresenter : BasePresenter<EditStoreListInfoView>() {


}
