package quotes

/** Told each second of a quote's remaining life, and when it has expired. */
interface TradeQuoteListener {
    fun onTick(onSecondsRemaining: Long)
    fun onQuoteExpired()
}
