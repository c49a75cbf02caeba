/*
 * Implements the popup open and close callbacks, with both bodies empty.
 */
package com.elvatro.partner.activity.shopcart

import com.elvatro.partner.utils.widgets.OnPopupActionCallback

internal class CartPaidListPopupCallback : OnPopupActionCallback {
    override fun onOpen() {
    }

    override fun onClose() {
    }


}
