package com.banking.bankinglibrary.model.datacontainer.mobilecash

/**
 * The body that asks the Mobile Cash service to create an account for one checking account.
 */
data class NewMobileCashAccount(
    val token: String,
    val apiKey: String,
    val accountNumber: String,
    val debitCardInfo: MobileCashVisaInfo
)
