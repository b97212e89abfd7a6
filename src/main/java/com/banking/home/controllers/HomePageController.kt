package com.banking.home.controllers

import android.content.Intent
import android.os.Bundle
import accountstate.AccountsResult
import androidx.lifecycle.ViewModelProvider
import com.banking.R
import com.banking.accounts.models.AccountCardModel
import com.banking.accounts.models.AccountsMessageModel
import com.banking.accounts.ui.AccountsWidget
import com.banking.bankinglibrary.activities.fragment.AccountAdditionalDetailsFragment
import com.banking.bankinglibrary.controller.FragmentStateManager
import com.banking.bankinglibrary.services.LogoutService
import com.banking.core.commands.CacheManager
import com.banking.core.commands.GetAccountsCommand
import com.banking.core.commands.UpdateFavoritesCommand
import com.banking.core.models.response.AccountsResponseModel
import com.banking.core.models.response.ErrorResponse
import dagger.hilt.android.AndroidEntryPoint
import homepage.HomePageBinding
import links.LinkHandler
import router.CryptoBuyRouterInterface

/**
 * The home page after sign-in: the toolbar and the accounts widget, whose parts the observers of
 * this package fill in.
 */
@AndroidEntryPoint
class HomePageController : Hilt_HomePageController(), UpdateFavoritesCommand.Listener, GetAccountsCommand.Listener {

    /** What a home page card calls when its link is tapped. */
    interface ActionListener : LinkHandler.Listener

    @JvmField
    var router: CryptoBuyRouterInterface? = null

    @JvmField
    var cacheManager: CacheManager? = null

    lateinit var activityBinding: HomePageBinding

    lateinit var viewModel: HomePageStateManager

    /** Adds and finds the fragments this screen hosts. */
    internal var fragmentController: FragmentStateManager? = null

    /** The tag of the home fragment in this screen's fragment container. */
    val homeFragmentTag: String = "HOME_FRAGMENT"

    val accountsWidget: AccountsWidget?
        get() = if (::activityBinding.isInitialized) activityBinding.accountsWidget else null

    /** The home layout has no account details pane beside the accounts, so details open as a screen. */
    val isSinglePane: Boolean = true

    /** Opens the details of an account card. */
    fun showAccountDetails(cardModel: AccountCardModel) {
        cardModel.accountFeatureCardModel.id?.let { router?.openAccountDetails(this, it) }
    }

    /** The additional details fragment this screen shows, if any. */
    fun findAccountDetailsFragment(): AccountAdditionalDetailsFragment? =
        supportFragmentManager.fragments.filterIsInstance<AccountAdditionalDetailsFragment>().firstOrNull()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityBinding = HomePageBinding.bind(layoutInflater.inflate(R.layout.activity_home_page, null, false))
        setContentView(activityBinding.root)
        viewModel = ViewModelProvider(this, StateManagerFactory(0))[HomePageStateManager::class.java]
        viewModel.binding = activityBinding
        // The toolbar reads Accounts; with no fragment here to ask first, its logout ends the session
        // as a timed-out one does.
        activityBinding.viewToolbar.setupDefaultToolbar {
            startService(Intent(this, LogoutService::class.java))
            performLogout()
        }
        GetAccountsCommand(this, true, true, this).execute()
    }

    /** The account cards the bank answers fill the accounts widget. */
    override fun onAccountsReceived(data: AccountsResponseModel?) {
        ObserverDispatcher(this, 0).onChanged(AccountsResult(data))
    }

    override fun onAccountsError(errorResponse: ErrorResponse) {
        onErrorResponse(this, errorResponse)
    }

    override fun onFavoritesUpdated() {}

    /** A favorite that could not be stored is reported in the accounts widget. */
    override fun onFavoritesError(errorResponse: ErrorResponse) {
        onErrorResponse(this, errorResponse)
    }

    companion object {
        const val initialValue = 0

        /** Shows a failed home page request in the accounts widget. */
        @JvmStatic
        fun onErrorResponse(controller: HomePageController, errorResponse: ErrorResponse) {
            controller.accountsWidget?.showAccountsMessage(
                AccountsMessageModel(AccountsMessageModel.AccountsMessageType.DEFAULT, errorResponse.message ?: "")
            )
        }
    }
}
