package buystate

/** Result of checking the amount typed on the buy screen against the trade limits and the account. */
sealed class CryptoBuyState {
    object MinBuyLimit : CryptoBuyState()
    object MaxBuyLimit : CryptoBuyState()
    object AmountExceedsBalance : CryptoBuyState()
    object InsufficientFunds : CryptoBuyState()
    object Loading : CryptoBuyState()
}
