package com.banking.landaro

import android.app.Application
import com.banking.bankinglibrary.activities.fragment.CameraResultHandler
import com.ondotsystems.mcs.sdk.CardAppError
import com.ondotsystems.mcs.sdk.CardAppSDK
import com.ondotsystems.mcs.sdk.CardAppScreenParams
import app.core.QuickBalanceDeviceController

/**
 * Bridges card SDK launch callbacks to the host app through the static listener on
 * LandaRoConfigurator.
 */
class CardAppLaunchHandler(private val application: Application) : CardAppSDK.CardAppLaunchListener {
	override fun attachFragmentToParent(cardAppScreenParams: CardAppScreenParams?) {
		cardAppScreenParams?.let {
			LandaRoConfigurator.landaRoListener?.onCardSelected(it)    // notify host app to show a fragment
		}
	}

	override fun exitFromCardApp() {
	}

	override fun onCardAppLaunchCompleted() {
		// The pending launch is cleared on completion and on failure alike, so a later launch is
		// never blocked by a stale one.
		LandaRoConfigurator.pendingLaunch?.let {
			LandaRoConfigurator.pendingLaunch = null
		}
		// The controller is cleared before its listener is replaced, so no earlier state reaches
		// the new handler.
		QuickBalanceDeviceController.getInstance().clear()
		QuickBalanceDeviceController.getInstance().timeoutListener = CameraResultHandler(application, 2)
	}

	override fun onCardAppLaunchFailed(cardAppError: CardAppError) {
		LandaRoConfigurator.pendingLaunch?.let {
			LandaRoConfigurator.pendingLaunch = null
		}
		// The host hears of a failure only when the SDK error carries a message.
		cardAppError.message?.let {
			LandaRoConfigurator.landaRoListener?.onError(it)     // notify host app launch has failed
		}
	}
}
