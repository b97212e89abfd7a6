package com.banking.nydig.flow.registration.models

/** Outcome of creating the crypto user, with the texts of the prompt that tells the user. */
sealed class CreateCryptoUserResponse {
    object NotInitialized : CreateCryptoUserResponse()
    object ServerError : CreateCryptoUserResponse()
    data class CryptoUserCreated(val title: String, val subtext: String, val buttonText: String) :
        CreateCryptoUserResponse()
    data class CryptoUserNotCreated(val title: String, val subtext: String, val buttonText: String) :
        CreateCryptoUserResponse()
}
