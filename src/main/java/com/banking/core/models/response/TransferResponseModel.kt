package com.banking.core.models.response

/**
 * The answer to a transfer or a transfer fee request: the fee ("2.50"), none when empty, and the
 * amount moved (for a payoff, what the loan owes) and, once made, the transfer's confirmation number.
 */
class TransferResponseModel : BaseResponse() {
    @JvmField
    var fee: String? = null
    @JvmField
    var amount: String? = null
    @JvmField
    var confirmationNumber: String? = null
}
