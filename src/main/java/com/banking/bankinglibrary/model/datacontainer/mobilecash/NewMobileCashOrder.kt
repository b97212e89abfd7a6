package com.banking.bankinglibrary.model.datacontainer.mobilecash

/**
 * The body that asks for a new access code for one Mobile Cash account.
 */
data class NewMobileCashOrder(
    val customerNumber: String?,
    val institutionUserId: String,
    val orderType: MobileCashOrderType,
    val mobileCashCustomerId: String,
    val mobileCashAccountId: String
)
