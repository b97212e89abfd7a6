package com.banking.core.models.response

/** The transaction history answer of one account for a date range. */
data class AccountTransactionsModel(
    val transactions: List<AccountTransactionModel> = emptyList()
) : BaseResponse()
