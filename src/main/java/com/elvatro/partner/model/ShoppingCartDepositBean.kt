package com.elvatro.partner.model

class ShoppingCartDepositBean : BaseMultipleLayoutBean() {
    /**
     * Combined row for multi-spec reserve (deposit) goods; it shows the whole depositData block.
     */
    override var itemType = MultipleLayoutItemType.MULTIPE_LAYOUT_CART_DEPOSIT_MULTIPLE
    var isEdit = false
    var depositData = DepositData()
}
