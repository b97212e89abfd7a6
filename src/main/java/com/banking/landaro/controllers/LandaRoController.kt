/*
 * Hub screen that wires a LandaRoPresenter and a LandaRoFlow interactor to itself and starts the
 * flow once, guarded by the static LandaRoConfigurator.initialized flag. It is short-lived: the
 * first onResume is let through, and any later resume, such as coming back to it from another
 * screen, clears the flag and finishes it. Errors appear in a dialog whose back callback also
 * clears the flag and closes the screen, and one progress dialog is shown on request and hidden
 * whenever the screen stops.
 */
package com.banking.landaro.controllers

import android.app.AlertDialog
import android.os.Bundle
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.controller.IFSActivityController
import com.banking.bankinglibrary.navigation.StaticNavigationItem
import com.banking.bankinglibrary.utils.ColorConfig
import com.banking.landaro.LandaRoConfigurator
import app.deposit.ui.ThemeColors
import app.core.AlertDialogFactory
import databinding.LandaRoBinding
import app.landaro.LandaRoFlow
import app.landaro.LandaRoInteractor
import app.zalnoro.LandaRoPresenter
import t3.ActionBarCallbacks

class LandaRoController : IFSActivityController(), LandaRoView {
	private lateinit var interactor: LandaRoInteractor
	private lateinit var binding: LandaRoBinding
	override fun clearFirstResume(){
		firstResume = false
	}
/**
 * True only until this instance's first onResume; a recreated instance starts at true again.
 */
var firstResume: Boolean = true
var progressDialog: AlertDialog? = null

override fun getCurrentNavItem(): StaticNavigationItem? = StaticNavigationItem.ONDOT

override fun onCreate(savedInstanceState: Bundle?) {
	super.onCreate(savedInstanceState)
	binding = LandaRoBinding.inflate(layoutInflater)
	setCustomContentView(binding.root)
	val presenter = LandaRoPresenter()
	presenter.controller = this
	val interactor = LandaRoFlow(this)
	interactor.presenter = presenter
	this.interactor = interactor
	binding.layoutToolbarLandaRo.landaRoToolbar.apply {
		setBackgroundColor(ThemeColors.primary())
		navigationIcon = ColorConfig.tint(ThemeColors.onPrimary())
		setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
	}
	// The static flag makes the flow start only once, not again in a hub recreated after rotation,
	// until the hub's closing (onDestroy while finishing) resets it to false.
	if (!LandaRoConfigurator.initialized) {
		LandaRoConfigurator.initialized = true
		this.interactor.start()
	}
}

override fun onResume() {
	super.onResume()
	if (firstResume) {
		clearFirstResume()
	} else {
		// Clearing the flag before finishing lets the next opening of the hub start the flow
		// again.
		LandaRoConfigurator.initialized = false 
		finish()
	}
}

override fun onDestroy() {
	super.onDestroy()
	if (isFinishing) LandaRoConfigurator.initialized = false
}

override fun onStop() {
	super.onStop()
	hideProgress()
}

private val navigationListener: NavigationListener = NavigationListener()
/**
 * Shows the common error message dialog from the platform.
 * @param msg - message of the dialog
 */
override fun showError(msg: String) {
	val alertDialog = AlertDialogFactory.getInstance().createErrorDialog(
		103,
		resources.getString(R.string.navigation_ondot),
		msg,
		0,
		-1,
		false,
		-1,
		this
	)
	// The factory's callback is set after creating the dialog, so its back action runs
	// NavigationListener.onBack.
	AlertDialogFactory.getInstance().callback = navigationListener
	alertDialog.show()
}

private inner class NavigationListener : ActionBarCallbacks {
	override fun onBack() {
		LandaRoConfigurator.initialized = false
		finish()
	}

	override fun onMenuItem(itemId: Int) {}
}

/**
 * Shows LandaRo progress dialog
 */
override fun showProgress() {
	// The null check keeps repeated calls to one dialog; hideProgress resets it to null so the
	// next call builds a fresh one.
	if (progressDialog == null) {
		progressDialog = AlertDialogFactory.getInstance().createDialog(AlertDialog.Builder(this), getString(R.string.Please_wait), this)
		progressDialog?.show()
	}
}

/**
 * Hides LandaRo progress dialog
 */
override fun hideProgress() {
	progressDialog?.takeIf { it.isShowing }?.cancel()
	progressDialog = null
}
}
