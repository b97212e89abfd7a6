package com.banking.nydig.flow.registration.models

/** Whether the user may register for crypto trading. */
sealed class UserEligibilityResponse {
    object NotInitialized : UserEligibilityResponse()
    object UserIsEligible : UserEligibilityResponse()
    object UserIsNotEligible : UserEligibilityResponse()
    object ServerError : UserEligibilityResponse()
}
