package com.banking.bankinglibrary.model.datacontainer.mobilecash

/**
 * The debit card data sent with a new Mobile Cash account.
 */
data class MobileCashVisaInfo(val cardInfo: String)
