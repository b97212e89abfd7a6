package com.banking.nydig.network.models.response

/** Direction of a crypto trade; the lower-case name is the side sent to the server. */
enum class CryptoTransactionSide {
    BUY,
    SELL
}
