/*
 * Models the loading, loaded and empty states for crypto user accounts; only Loaded carries the
 * response, and its toString prints it under a CryptoUserAccounts label.
 */
package app.crypto.accounts

import com.banking.nydig.network.models.response.trading.CryptoUserAccountResponseModel

sealed class CryptoAccountsState {
    object Loading: CryptoAccountsState()
    data class Loaded(val cryptoUserAccounts: CryptoUserAccountResponseModel): CryptoAccountsState() {
        override fun toString(): String = "CryptoUserAccounts(cryptoUserAccounts=$cryptoUserAccounts)"
    }
    object Empty: CryptoAccountsState()
}
