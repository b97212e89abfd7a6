package com.banking.core.models.request

/**
 * Data class to hold the request body for transferring money.
 *
 * @property amount The amount to transfer.
 * @property from The account from which the money is being transferred.
 * @property memo A memo or description for the transfer.
 * @property paydown Indicates whether this transfer is a paydown.
 * @property paymentOption The payment option used.
 * @property payoff Indicates whether this transfer is a payoff.
 * @property to The account to which the money is being transferred.
 * @property recipientId The recipient ID, if any.
 * @property fromLocationId The location ID associated with the account being transferred from.
 * @property toLocationId The location ID associated with the account being transferred to.
 */
data class TransferMoneyRequestBody @JvmOverloads constructor(
    val amount: Double,
    val from: String,
    val memo: String,
    val paydown: Boolean,
    val paymentOption: Int,
    val payoff: Boolean,
    val to: String,
    val recipientId: String?,
    val fromLocationId: String? = null,  // optional
    val toLocationId: String? = null  // optional
)
