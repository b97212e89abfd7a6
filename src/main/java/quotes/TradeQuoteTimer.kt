package quotes

import android.os.CountDownTimer

/**
 * Counts a quote's life down from timeToLive seconds, telling the listener each second and once
 * the quote has expired. Starts as soon as it is made, and stops the count of the quote it replaces.
 */
class TradeQuoteTimer(timeToLiveSeconds: Long, private val listener: TradeQuoteListener) :
    CountDownTimer(timeToLiveSeconds * 1000, 1000) {

    init {
        running?.cancel()
        running = this
        start()
    }

    override fun onTick(millisUntilFinished: Long) = listener.onTick(millisUntilFinished / 1000)

    override fun onFinish() {
        if (running === this) running = null
        listener.onQuoteExpired()
    }

    private companion object {
        var running: TradeQuoteTimer? = null
    }
}
