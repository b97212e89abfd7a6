/*
 * Moshi response model for one account transaction: the non-null fields must be present in the
 * JSON or the generated adapter fails, while the nullable ones may be missing.
 */
package com.banking.core.models.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The date is kept as the raw JSON string, and the explicit ledgerBalance name matches the
 * property, so the key is unchanged.
 */
@JsonClass(generateAdapter = true)
data class AccountTransactionModel(
    val acctId: String,
    val amount: Double,
    val amountToPrincipal: Double?,
    val amountToInterest: Double?,
    val checkImageIdentifier: String?,
    val checkNumber: String?,
    val creditTransaction: Boolean,
    val depositSlipIdentifier: String?,
    val description: String?,
    val displayDescription: String?,
    val pending: Boolean,
    val transactionDate: String,
    @Json(name = "ledgerBalance")
    val ledgerBalance: Double?
) : BaseResponse()
