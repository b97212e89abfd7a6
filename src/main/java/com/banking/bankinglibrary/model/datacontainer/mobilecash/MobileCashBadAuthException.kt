package com.banking.bankinglibrary.model.datacontainer.mobilecash

/**
 * The service answered 401: the session is no longer accepted.
 */
class MobileCashBadAuthException(message: String?) : Exception(message)
