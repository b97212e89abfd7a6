package com.banking.nydig.network.models.response

import com.squareup.moshi.JsonClass

/** A checking account the user may pay from or be paid into, as the trade configs list it. */
@JsonClass(generateAdapter = true)
data class CheckingAccountsModel(
    val accountId: String? = null,
    val accountName: String? = null,
    val accountNumber: String? = null,
    val availableBalance: Double? = null
)
