/*
 * Runs the mobile cash screen. On first creation it asks the view model for enrolled accounts, and
 * three callbacks observing view-model streams decide what comes next. An enabled enrolled account
 * opens the detail fragment, and a missing customer opens the no-account fragment. Otherwise the
 * session's checking accounts go for an eligibility check, and the eligible list either opens a
 * selection fragment, creates an account directly when there is exactly one, or shows a snackbar.
 * One progress dialog hides the root layout while any request loads, and each path that adds a
 * fragment shows the root again.
 */
package com.banking.bankinglibrary.activities

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProviders
import tracking.AnalyticsTracker
import app.core.AlertDialogFactory
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.fragment.AccountDetailFragment
import com.banking.bankinglibrary.activities.fragment.MobileCashFAQFragment
import com.banking.bankinglibrary.activities.fragment.MobileCashSelectAccountFragment
import com.banking.bankinglibrary.activities.fragment.NoAccountFragment
import com.banking.bankinglibrary.analytics.IfsAppSection
import com.banking.bankinglibrary.analytics.IfsAppState
import com.banking.bankinglibrary.arch.EventObserver
import com.banking.bankinglibrary.arch.RequestCallback
import com.banking.bankinglibrary.arch.ResourceObserver
import com.banking.bankinglibrary.business.MobileCashViewModel
import com.banking.bankinglibrary.controller.AuthenticationController
import com.banking.bankinglibrary.model.datacontainer.common.Account
import com.banking.bankinglibrary.model.datacontainer.mobilecash.MobileCashAccount
import com.banking.bankinglibrary.model.datacontainer.mobilecash.MobileCashAccountStatus
import com.banking.bankinglibrary.model.datacontainer.mobilecash.MobileCashBadAuthException
import com.banking.bankinglibrary.model.datacontainer.mobilecash.MobileCashEligibleAccount
import com.banking.bankinglibrary.model.datacontainer.mobilecash.MobileCashErrorCode
import com.banking.bankinglibrary.model.datacontainer.mobilecash.MobileCashRecordNotFoundException
import com.banking.bankinglibrary.navigation.StaticNavigationItem
import com.banking.bankinglibrary.utils.Utils
import databinding.MobileCashBinding

class MobileCashActivity : NestedFragmentActivity() {

    private lateinit var viewModel: MobileCashViewModel
    private lateinit var binding: MobileCashBinding
    /**
     * Built in onCreate before any observer is attached, so every callback can use it through
     * setProgressVisible.
     */
    private lateinit var progress: AlertDialog

    override fun getFragmentContainerId() = R.id.mobileCashFragmentContainer

    /**
     * All four fragment classes map to the one mobile cash container, so each step of the flow
     * replaces what that container shows.
     */
    override fun getFragmentIdMap(): Map<Class<out AuthenticationController>, Int> = mapOf(
        NoAccountFragment::class.java to R.id.mobileCashFragmentContainer,
        AccountDetailFragment::class.java to R.id.mobileCashFragmentContainer,
        MobileCashFAQFragment::class.java to R.id.mobileCashFragmentContainer,
        MobileCashSelectAccountFragment::class.java to R.id.mobileCashFragmentContainer,
    )

    override fun getCurrentNavItem() = StaticNavigationItem.MOBILE_CASH

    override fun isBillPayScreen() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MobileCashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        progress = AlertDialogFactory.getInstance().createProgressDialog(
            AlertDialog.Builder(this@MobileCashActivity),
            Utils.getString(R.string.Please_wait),
            this@MobileCashActivity
        )

        actionBarWrapper.setActionBarHeaderMode(0)
        // Set to true when the screen is opened from the bottom navigation. The back arrow is then
        // disabled, and NestedFragmentActivity's onKeyDown asks to confirm logout instead of going
        // back.
        menuItemClicked = intent.getBooleanExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", false)
        actionBarWrapper.isBackEnabled = !menuItemClicked

        // Observers are attached on every creation, but the enrolled-accounts request runs only
        // when there is no saved state, so recreating the activity does not send it again.
        viewModel = ViewModelProviders.of(this).get(MobileCashViewModel::class.java).apply {
            enrolledAccounts.observe(this@MobileCashActivity, EventObserver(accountStatusCallback))
            newAccountResult.observe(this@MobileCashActivity, ResourceObserver(createAccountCallback))
            eligibleAccounts.observe(this@MobileCashActivity, ResourceObserver(eligibleAccountsCallback))

            if (savedInstanceState == null) {
                getEnrolledAccounts()
            }
        }
    }

    private fun showAccountDetails(mobileCashAccount: MobileCashAccount) {
        // The root was hidden by setProgressVisible while the request loaded, so it must be made
        // visible before the fragment is shown.
        binding.root.visibility = View.VISIBLE
        addFragmentTransaction(
            AccountDetailFragment.AccountDetailFactory.newInstance(mobileCashAccount),
            R.id.mobileCashFragmentContainer,
            false
        )
    }

    /**
     * A bad-auth error hides the dialog, logs out and shows the network-error toast, ignoring
     * messageId. Otherwise, if a fragment is already on screen, a snackbar keeps the user there.
     * If no fragment is on screen, a toast is shown and the activity closes, since nothing else
     * would be displayed.
     */
    private fun showErrorMessage(error: Throwable, messageId: Int) {
        if (error is MobileCashBadAuthException) {
            progress.hide()
            performLogout()
            Toast.makeText(
                this@MobileCashActivity,
                R.string.Network_Error, Toast.LENGTH_LONG
            ).show()
        } else if (supportFragmentManager.fragments.isNotEmpty()) {
            showSnackbar(messageId)
        } else {
            Toast.makeText(this@MobileCashActivity, messageId, Toast.LENGTH_LONG).show()
            finish()
        }
    }

    /**
     * The return inside the inline also block leaves loadCheckingAccounts itself. An empty
     * checking list stops with a snackbar. Otherwise the eligibility result arrives later in
     * eligibleAccountsCallback.
     */
    private fun loadCheckingAccounts() {
        viewModel.apply {
            sessionRepository.accountsOfType(Account.AccountTypeEnum.CHECKING).also { checkingAccounts ->
                if (checkingAccounts.isEmpty()) {
                    showSnackbar(R.string.mobile_cash_welcome_error_no_checking_account)
                    return
                }

                getAccountsThatCanBeUsedForMobileCash(checkingAccounts)
            }
        }
    }

    /**
     * Handles the result of getEnrolledAccounts, which is the first request of the flow.
     */
    private val accountStatusCallback = object : RequestCallback<List<MobileCashAccount>> {

        override fun onLoading(isLoading: Boolean) {
            setProgressVisible(isLoading)
        }

        override fun onError(error: Throwable) {
            showErrorMessage(error, R.string.mobile_cash_request_code_generic_error)
        }

        override fun onNotFound(error: Throwable) {
            when (error) {
                is MobileCashRecordNotFoundException -> {
                    // CUSTOMER_NOT_FOUND means the user has no mobile cash profile, so the
                    // no-account fragment is shown. ACCOUNT_NOT_FOUND goes on to the eligibility
                    // check, the same path as having no enabled account. Any other code shows the
                    // generic error.
                    when (error.error.code) {
                        MobileCashErrorCode.CUSTOMER_NOT_FOUND -> {
                            binding.root.visibility = View.VISIBLE
                            addFragmentTransaction(
                                NoAccountFragment(),
                                R.id.mobileCashFragmentContainer,
                                false
                            )
                        }

                        MobileCashErrorCode.ACCOUNT_NOT_FOUND -> {
                            loadCheckingAccounts()
                        }

                        else -> showErrorMessage(
                            error, R.string.mobile_cash_request_code_generic_error
                        )
                    }
                }

                else -> {
                    showErrorMessage(error, R.string.mobile_cash_request_code_generic_error)
                }
            }
        }

        override fun onSuccess(data: List<MobileCashAccount>) {
            // Only an ENABLED account is shown. For example, [DISABLED, ENABLED A, ENABLED B]
            // shows A. An empty list, or one with no enabled account, goes on to load checking
            // accounts.
            data.firstOrNull { it.status == MobileCashAccountStatus.ENABLED }?.let { enabledAccount ->
                showAccountDetails(enabledAccount)
            } ?: loadCheckingAccounts()
        }
    }

    /**
     * Receives the result of createNewMobileCashAccount, which handleEligibleAccounts calls when
     * exactly one account is eligible. A not-found result is ignored.
     */
    private val createAccountCallback = object : RequestCallback<List<MobileCashAccount>> {

        override fun onLoading(isLoading: Boolean) {
            setProgressVisible(isLoading)
        }

        override fun onError(error: Throwable) {
            showErrorMessage(error, R.string.mobile_cash_welcome_error_unable_to_create_new_mobile_cash_account)
        }

        override fun onNotFound(error: Throwable) {}

        override fun onSuccess(data: List<MobileCashAccount>) {
            // first() throws NoSuchElementException if the success list is empty.
            val mobileCashAccount = data.first()
            showAccountDetails(mobileCashAccount)
        }
    }

    private val eligibleAccountsCallback = object : RequestCallback<List<MobileCashEligibleAccount>> {

        override fun onLoading(isLoading: Boolean) {
            setProgressVisible(isLoading)
        }

        override fun onError(error: Throwable) {
            showErrorMessage(error, R.string.mobile_cash_welcome_error_loading_eligible_accounts)
        }

        override fun onNotFound(error: Throwable) {
            // Not-found is handled as an empty eligible list, so it ends in the
            // no-eligible-account snackbar.
            handleEligibleAccounts(this@MobileCashActivity, emptyList())
        }

        override fun onSuccess(data: List<MobileCashEligibleAccount>) {
            handleEligibleAccounts(this@MobileCashActivity, data)
        }
    }

    /**
     * Showing the dialog also hides the root. Dismissing it does not show the root again; only the
     * paths that add a fragment do that.
     */
    private fun setProgressVisible(isVisible: Boolean) {
        if (isVisible) {
            binding.root.visibility = View.GONE
            progress.show()
        } else {
            progress.dismiss()
        }
    }

    companion object {
        /**
         * Analytics section and state are set each time, before branching on the list size. With
         * two or more accounts, the list goes as a parcelable ArrayList under
         * "eligibleCheckingAccounts" to the selection fragment. With exactly one, an account is
         * created straight away and the result goes to createAccountCallback. With zero, only a
         * snackbar is shown. It lives in the companion, so it takes the activity as a parameter,
         * through which it reaches binding and viewModel.
         */
        private fun handleEligibleAccounts(activity: MobileCashActivity, accounts: List<MobileCashEligibleAccount>) {
            AnalyticsTracker.setAppSection(IfsAppSection.MOBILE_CASH)
            AnalyticsTracker.setAppState(IfsAppState.MOBILE_CASH_OPENED)

            if (accounts.size > 1) {
                with(activity) {
                    binding.root.visibility = View.VISIBLE
                    val selectAccountFragment = MobileCashSelectAccountFragment().apply {
                        arguments = Bundle().apply {
                            putParcelableArrayList("eligibleCheckingAccounts", ArrayList(accounts))
                        }
                    }
                    addFragmentTransaction(selectAccountFragment, R.id.mobileCashFragmentContainer, false)
                }
            } else if (accounts.size == 1) {
                accounts.first().let {
                    activity.viewModel.createNewMobileCashAccount(it)
                }
            } else {
                activity.showSnackbar(R.string.mobile_cash_welcome_error_no_eligible_checking_account)
            }
        }
    }
}
