package com.banking.core.models.response

/** The scheduled transfers (subscriptions) answer. */
class SubscriptionsModel : BaseResponse()
