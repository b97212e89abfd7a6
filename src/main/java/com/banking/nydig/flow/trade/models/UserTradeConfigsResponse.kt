package com.banking.nydig.flow.trade.models

/** Outcome of loading the user's trade configuration; the Invalid and IsNot cases block trading. */
sealed class UserTradeConfigsResponse {
    object NotInitialized : UserTradeConfigsResponse()
    object Success : UserTradeConfigsResponse()
    object ServerError : UserTradeConfigsResponse()
    object InvalidAddress : UserTradeConfigsResponse()
    object InvalidCheckingAccount : UserTradeConfigsResponse()
    object IsNotSellEligible : UserTradeConfigsResponse()
    object IsNotBuyEligible : UserTradeConfigsResponse()
    object IsNotBuyAndSellEligible : UserTradeConfigsResponse()
}
