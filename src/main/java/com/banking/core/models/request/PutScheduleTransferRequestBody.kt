package com.banking.core.models.request

/**
 * Represents the body of a 'Put Schedule Transfer' request.
 *
 * @property pageId Identifier for the page or context related to the transfer.
 * @property from The source account of the transfer.
 * @property to The destination account of the transfer.
 * @property amount The amount of money to be transferred.
 * @property memo Note or description for the transfer.
 * @property frequency The cadence with which the transfer will repeat.
 * @property startdate The starting date for the transfer.
 * @property lifetype The lifetime type of the transfer.
 * @property paymentOption The payment option for the transfer.
 * @property subscriptionId The identifier for the transfer subscription.
 */
data class PutScheduleTransferRequestBody(
    val pageId: String,
    val from: String,
    val to: String,
    val amount: String,
    val memo: String,
    val frequency: String,
    val startdate: String,
    val lifetype: String,
    val paymentOption: String,
    val subscriptionId: String
)
