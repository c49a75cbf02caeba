package com.elvatro.partner.model

class ShoppingCartDepositHeaderBean : BaseMultipleLayoutBean() {
    /**
     * Header over reserve (deposit) goods. isDeposit is true for the header built from the cart's
     * depositData and false for DEPOSIT groups inside goodsData. selected and isFinalPayment hold
     * "1"/"0" text as copied from the GroupDeposit.
     */
    override var itemType = MultipleLayoutItemType.MULTIPE_LAYOUT_CART_DEPOSIT
    var isEdit = false
    var isDeposit = false
    var tipsTitle = ""
    var tipsWord = ""
    var promotionId = ""
    var depositEndTime = ""
    var selected = ""
    var isFinalPayment = ""
}
