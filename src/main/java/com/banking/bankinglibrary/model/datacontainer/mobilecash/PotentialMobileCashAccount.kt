package com.banking.bankinglibrary.model.datacontainer.mobilecash

/**
 * A checking account sent to the Mobile Cash service to ask whether it can back a Mobile Cash
 * account.
 */
data class PotentialMobileCashAccount(
    val accountId: String?,
    val accountNumber: String?
)
