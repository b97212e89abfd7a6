package listeners

/** The sell screen's actions: the amount error, the account selector, sell and sell-all. */
interface ControllerViewObserver {
    /** The sell-all dialog was confirmed. */
    fun onServerErrorCancelled(requestCode: Int) {}
    fun onErrorClicked(requestCode: Int)
    fun requestSellTransaction()
    fun showCheckingAccountSelector()
    fun onSellClicked()
}
