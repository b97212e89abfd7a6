package accounts

import android.os.Message

/** What the accounts screen is told: a result message, that start-up checks may run, and that accounts changed. */
interface AccountsCallbacks {
    fun handleMessage2(message: Message)
    fun runStartupChecks()
    fun refreshAccounts()
}
