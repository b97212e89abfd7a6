package r7

/** Result of checking the amount typed on the sell screen against the limits and the crypto balance. */
sealed class SellAmountState {
    object ExceedsBalance : SellAmountState()
    object BelowMinimum : SellAmountState()
    object AboveMaximum : SellAmountState()
    object Invalid : SellAmountState()
    object Valid : SellAmountState()
}
