/*
 * Error codes that name which record the service could not find.
 */
package com.banking.bankinglibrary.model.datacontainer.mobilecash

enum class MobileCashErrorCode {
    CUSTOMER_NOT_FOUND,
    ACCOUNT_NOT_FOUND
}
