package observers

/** What the buy screen asks of its controller. */
interface CryptoBuyViewObserver {
    fun showCheckingAccountSelector()
    fun startBuyTransaction()
}
