/*
 * Detail screen hosting a fragment supplied by the card SDK: each incoming intent, at creation or
 * through onNewIntent, carries CardAppScreenParams under "sdk_screen_param", which the SDK turns
 * into a fragment placed in landaro_fragment. Resources come from the SDK when it can provide
 * them, otherwise from the platform.
 */
package com.banking.landaro.controllers

import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import com.banking.bankinglibrary.controller.IFSActivityController
import com.banking.bankinglibrary.navigation.StaticNavigationItem
import com.banking.bankinglibrary.utils.ColorConfig
import com.banking.landaro.R
import com.ondotsystems.mcs.sdk.CardAppSDK
import com.ondotsystems.mcs.sdk.CardAppScreenParams
import app.deposit.ui.ThemeColors
import databinding.LandaRoBinding

class LandaRoDetailController : IFSActivityController() {

	private lateinit var binding: LandaRoBinding

	override fun getCurrentNavItem(): StaticNavigationItem? = StaticNavigationItem.ONDOT

	/**
	 * Any exception from the SDK falls back to the activity's own resources instead of failing the
	 * call.
	 */
	override fun getResources(): Resources {
		return try {
			CardAppSDK.getInstance().getSDKRes(super.getResources(), applicationContext)
		} catch (e: Exception) {
			super.getResources()
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = LandaRoBinding.inflate(layoutInflater)
		setCustomContentView(binding.root)
		binding.layoutToolbarLandaRo.landaRoToolbar.apply {
			val controller = this@LandaRoDetailController
			setSupportActionBar(this)
			setBackgroundColor(ThemeColors.primary())
			navigationIcon = ColorConfig.tint(ThemeColors.onPrimary())
			setNavigationOnClickListener {
				controller.onBackPressedDispatcher.onBackPressed()
			}
		}
		// The card SDK's fragment is no SessionFragment, so a headless one answers the toolbar's Log Out.
		addSessionFragment(R.id.landaro_fragment)
		intent?.let(this::showFragmentFromIntent)
	}

	override fun onNewIntent(intent: Intent) {
		super.onNewIntent(intent)
		intent?.let(this::showFragmentFromIntent)
	}

	/**
	 * Shows fragment from parcelable CardAppScreenParams parameter
	 * @param intent - intent to get the fragment params
	 */
	private fun showFragmentFromIntent(intent: Intent) {
		intent.extras?.run {
			val listener: (Fragment?) -> Unit = this@LandaRoDetailController::showFragment
			// Intents with no extras or no parameter under that key leave the current fragment
			// unchanged.
			this.getParcelable<CardAppScreenParams>("sdk_screen_param")?.let { param ->
				listener(CardAppSDK.getInstance().getFragmentView(param))
			}
		}
	}

	/**
	 * Shows fragment
	 * @param fragment - fragment to display
	 */
	private fun showFragment(fragment: Fragment?) {
		// A null fragment from the SDK is ignored; otherwise replace drops the fragment already
		// shown, so only the latest screen stays in the container.
		if (fragment == null) return
		supportFragmentManager.commit {
			replace(R.id.landaro_fragment, fragment)
		}
	}
}
