package com.banking.bankinglibrary.model.datacontainer.mobilecash

import java.util.Date

/**
 * An access-code order; the code can be used at an ATM until accessCodeExpiresTimeUtc.
 */
data class MobileCashOrder(
    val accessCode: String,
    val accessCodeExpiresTimeUtc: Date
)
