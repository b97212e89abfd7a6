package com.banking.bankinglibrary.model.datacontainer.mobilecash

/**
 * The error body the Mobile Cash service sends with a failed request.
 */
data class MobileCashError(val code: MobileCashErrorCode?)
