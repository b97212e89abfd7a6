package com.banking.bankinglibrary.model.datacontainer.mobilecash

/**
 * The service answered 404; error.code tells whether the customer or the account is unknown.
 */
class MobileCashRecordNotFoundException(val error: MobileCashError) : Exception(error.code?.name)
