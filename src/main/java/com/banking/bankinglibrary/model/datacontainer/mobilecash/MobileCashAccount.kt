package com.banking.bankinglibrary.model.datacontainer.mobilecash

/**
 * A Mobile Cash account of the signed-in user, linked to one of the user's checking accounts.
 */
data class MobileCashAccount(
    val id: String,
    val mobileCashCustomerId: String,
    val status: MobileCashAccountStatus?
)
