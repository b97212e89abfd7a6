package com.banking.nydig.network.models.response

import com.squareup.moshi.JsonClass

/** The user's trade configuration: the checking accounts that can fund or receive a trade. */
@JsonClass(generateAdapter = true)
data class UserTradeConfigsModel(
    val checkingAccounts: List<CheckingAccountsModel>? = null
)
