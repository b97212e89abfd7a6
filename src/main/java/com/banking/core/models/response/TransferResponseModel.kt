package com.banking.core.models.response

/**
 * The answer to a transfer or a transfer fee request: the fee ("2.50"), none when empty, and the
 * amount moved (for a payoff, what the loan owes).
 */
class TransferResponseModel : BaseResponse() {
    @JvmField
    var fee: String? = null
    @JvmField
    var amount: String? = null
}
