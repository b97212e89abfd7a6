package com.banking.bankinglibrary.model.datacontainer.mobilecash

/**
 * Sent as the orderStatus query by its name.
 */
enum class MobileCashOrderStatus {
    OPEN
}
