/*
 * Base for network commands to the crypto backend; each subclass gets a NydigAPI taken from the
 * application's Hilt entry point.
 */
package com.banking.nydig.network.net

import android.content.Context

import com.banking.core.commands.BaseCommand
import com.banking.core.commands.BaseNetworkCommand
import com.banking.nydig.network.NydigAPIInterface
import dagger.hilt.android.EntryPointAccessors

abstract class NydigAPICommand<T>(commandListener: BaseCommand.CommandListener, context: Context)
		: BaseNetworkCommand<T>(commandListener, context) {
	var api: NydigAPI

	init {
		// The !! makes construction throw if the entry point supplies no API.
		api = EntryPointAccessors.fromApplication(context, NydigAPIInterface::class.java).nydigAPI!!
	}
}
