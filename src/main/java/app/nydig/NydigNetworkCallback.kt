package app.nydig

import network.BankingApi

/** Entry point to the app's banking API service. */
interface NydigNetworkCallback {
    val networkApi: BankingApi?
}
