/*
 * A screen that Hilt injects, which shows the landing page layout and registers itself as listener
 * of the landing page view. It then places a LandingPageFragment, given the launching intent's
 * extras as arguments, into the content container. fetchPreLoginConfig starts a
 * FetchPreLoginConfigCommand with this class as its callback. The result arrives in
 * onPreLoginConfigLoaded or onError, and both call Utils.logDebug.
 */
package com.banking.landingpage.controllers

import android.os.Bundle
import com.banking.bankinglibrary.activities.fragment.LandingPageFragment
import com.banking.bankinglibrary.landingpage.R
import com.banking.bankinglibrary.utils.Utils
import com.banking.core.commands.FetchPreLoginConfigCommand
import com.banking.core.models.response.ErrorResponse
import com.banking.core.models.response.PreLoginConfig
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import landingbinding.LandingPageBinding
import listeners.LandingPageControllerInterface
import network.BankingApi

@AndroidEntryPoint
class LandingPageController : Hilt_LandingPageController(), LandingPageControllerInterface,
  FetchPreLoginConfigCommand.Callback {
  @Inject
  @JvmField
  var viewModel: BankingApi? = null

  /**
   * Lateinit, so reading it before onCreate assigns it throws.
   */
  lateinit var _binding: LandingPageBinding

  /**
   * The command receives the application context rather than this screen as its context.
   */
  override fun fetchPreLoginConfig() {
    FetchPreLoginConfigCommand(applicationContext, this).execute()
  }

  override fun onError(response: ErrorResponse) {
    Utils.logDebug()
    response.message
    Utils.logDebug()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    _binding = LandingPageBinding.bind(layoutInflater.inflate(R.layout.activity_landing_page, null, false))
    val view = _binding.root
    setContentView(view)

    _binding.landingPageView.setListener(this)
    // The landing page of the menu group named in MENU_GROUP, under the view.
    addFragmentTransaction(LandingPageFragment().apply { arguments = intent.extras }, R.id.landing_page_content, false)
  }

  override fun onPreLoginConfigLoaded(config: PreLoginConfig?) {
    Utils.logDebug()
    config?.fi.toString()
    Utils.logDebug()
  }
}
