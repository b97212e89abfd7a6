package com.banking.bankinglibrary.activities.fragment

import android.view.View
import com.banking.bankinglibrary.analytics.IfsAppEvent
import com.banking.bankinglibrary.utils.Utils
import com.banking.nydig.flow.balance.view.CryptoBalanceView
import com.banking.nydig.flow.sell.view.CryptoSellView
import com.banking.nydig.flow.tradedashboard.view.CryptoTradeDashboardView
import com.google.android.material.search.SearchView
import com.obvora.internal.features.debug.ui.location.geofence.map.PulsateDebugMapFragment
import app.util.PreferenceStore
import prompts.PrimaryActionDialog
import tasks.ViewRunnable
import tracking.AnalyticsTracker

/**
 * One click listener serves many unrelated views; kind chooses the branch, and target must match
 * the type that branch casts to.
 */
class ClickDispatcher(
    val target: Any?,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val outer = target as ApprovalDetailFragment
                val defaultCode = ApprovalDetailFragment.DEFAULT_CODE
                val selectedItem = outer.selectedItem
                // The item is checked and then unselected before being re-bound, so bindItem sees
                // both changes.
                if (selectedItem != null) selectedItem.setChecked(true)
                outer.selectedItem?.setRowSelected(false)
                outer.bindItem(outer.selectedItem)
            }
            1 -> {
                val outer = target as AmountFragment
                val requestCode = AmountFragment.pendingRequestCode
                outer.dismissCurrentDialog()
                // The request with code 1000 is only sent while a warning text is set; otherwise
                // the tap just closes the dialog.
                if (AmountFragment.Companion.warningText != null) {
                    outer.sendRequest(1000)
                }
            }
            2 -> {
                val outer = target as FingerprintLoginFragment
                val requestCode = FingerprintLoginFragment.REQUEST_CODE
                // Login start and the fingerprint_login record happen before the prompt appears.
                Utils.onLoginStarted()
                PreferenceStore.putString(kotlinx.coroutines.z_2.n(), "fingerprint_login")
                outer.showFingerprintPrompt()
            }
            3 -> {
                val outer = target as ActionBarFragment
                val defaultCode = ActionBarFragment.DEFAULT_CODE
                AnalyticsTracker.logEvent(IfsAppEvent.LOGOUT_FROM_ACTIONBAR)
                outer.handleBackNavigation()
            }
            4 -> {
                val outer = target as RDCGetStartedFragment
                val requestCode = RDCGetStartedFragment.REQUEST_CODE
                outer.sendRequest(104)
            }
            5 -> {
                val outer = target as PrimaryActionDialog
                val defaultCode = PrimaryActionDialog.DEFAULT_CODE
                // The dialog closes before the listener runs, so the listener may open another
                // dialog without overlap.
                outer.dismiss()
                outer.listener?.onPrimaryAction(outer.item)
            }
            6 -> {
                val outer = target as CryptoBalanceView
                val defaultCode = CryptoBalanceView.DEFAULT_VALUE
                outer.controllerListener.showBalanceInfo(
                    "${androidx.activity.n_2.p.balanceHeadingText}",
                    "${androidx.activity.n_2.p.balanceTooltip}",
                    "${androidx.activity.n_2.p.actionRestrictedButtonText}"
                )
            }
            7 -> {
                val outer = target as CryptoSellView
                outer.controllerViewObserver.onSellClicked()
            }
            8 -> {
                val outer = target as CryptoTradeDashboardView
                val defaultCode = CryptoTradeDashboardView.DEFAULT_CODE
                outer.controllerListener.onPrimaryActionClicked()
            }
            9 -> {
                val outer = target as SearchView
                val transitionState = outer.G
                // Taps while the search view is already shown or opening do nothing, so a second
                // tap cannot restart the transition.
                if (transitionState != SearchView.TransitionState.SHOWN && transitionState != SearchView.TransitionState.SHOWING) {
                    val models = outer.w
                    val searchBar = models.m
                    val touchInterceptor = models.c
                    val searchView = models.a
                    // With an attached search bar the expand is animated from it; without one,
                    // only the touch interceptor path runs.
                    if (searchBar != null) {
                        if (searchView.c()) searchView.d()
                        searchView.setTransitionState(SearchView.TransitionState.SHOWING)
                        val searchTopAppBar = models.g
                        val menu = searchTopAppBar.menu
                        if (menu != null) menu.clear()
                        // The menu is rebuilt only when the bar names a menu resource and the view
                        // allows it; otherwise the toolbar is hidden.
                        if (models.m.menuResId != -1 && searchView.C) {
                            models.g.k(models.m.menuResId)
                            val viewGroup = com.google.android.material.internal.t_2.a(models.g)
                            if (viewGroup != null) {
                                // Menu items shown in the expanded search bar stay inert
                                for (i in 0 until viewGroup.childCount) {
                                    val child = viewGroup.getChildAt(i)
                                    child.isClickable = false
                                    child.isFocusable = false
                                    child.isFocusableInTouchMode = false
                                }
                            }
                            models.g.visibility = View.VISIBLE
                        } else {
                            models.g.visibility = View.GONE
                        }
                        val query = models.m.text
                        val editText = models.i
                        editText.setText(query)
                        // The cursor is put at the end of the copied query.
                        editText.setSelection(editText.text.length)
                        // The interceptor is hidden now and the transition continues on a posted
                        // runnable, after the layout pass.
                        touchInterceptor.visibility = View.INVISIBLE
                        touchInterceptor.post(androidx.activity.b_2(models, 5))
                    } else {
                        if (searchView.c()) {
                            // When the first check holds, the runnable is delayed 150 ms before it
                            // runs.
                            searchView.postDelayed(ViewRunnable(searchView, 3), 150)
                        }
                        touchInterceptor.visibility = View.INVISIBLE
                        touchInterceptor.post(androidx.appcompat.widget.w0_2(models, 5))
                    }
                    // Whichever path runs, views outside the search are marked modal for
                    // accessibility.
                    outer.setModalForAccessibility(true)
                }
            }
            else -> {
                val outer = target as PulsateDebugMapFragment
                PulsateDebugMapFragment.r1(outer, view)
            }
        }
    }
}
