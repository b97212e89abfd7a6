package j6

import app.crypto.accounts.CryptoAccountsState

/** What the balance card's requests report to its state manager. */
interface CryptoBalanceStateHandler {
    fun showLoading()
    fun hideLoading()
    fun showError()
    fun updateCryptoUserAccount(cryptoUserAccountResponse: CryptoAccountsState)
}
