package com.banking.core.commands

import android.content.Context

import app.nydig.NydigNetworkCallback
import dagger.hilt.android.EntryPointAccessors
import network.BankingApi

/**
 * Base for commands on the app's banking API; each instance obtains the API handle at construction.
 */
abstract class BankingApiCommand<T>(commandListener: BaseCommand.CommandListener, context: Context)
		: BaseNetworkCommand<T>(commandListener, context) {
	val api: BankingApi = EntryPointAccessors.fromApplication(context, NydigNetworkCallback::class.java).networkApi!!
}
