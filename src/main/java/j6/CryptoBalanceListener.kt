package j6

/** The host of the balance card: shows the balance explanation when its info icon is tapped. */
interface CryptoBalanceListener {
    fun showBalanceInfo(title: String, text: String, buttonText: String)
}
