/*
 * One LiveData observer serves three screens, chosen by mode. Mode 0 applies a toolbar
 * configuration to the home page, 1 shows the sell screen's server error dialog when the error
 * flag is true, and 2 passes a loading flag to the transactions fragment.
 */
package com.banking.home.controllers

import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import com.banking.R
import com.banking.bankinglibrary.utils.Utils
import com.banking.nydig.flow.base.controller.BaseController
import com.banking.nydig.flow.sell.controller.CryptoSellController
import app.deposit.ui.ThemeColors
import config.ToolbarConfig
import app.transactions.TransactionsFragment

class ViewStateObservers(
    val controller: Any,
    val mode: Int,
) : Observer<Any?> {

    /**
     * As in ControllerObserver, mode fixes both the controller type and the type of t. A mismatch
     * throws ClassCastException.
     */
    override fun onChanged(t: Any?) {
        // A mode other than 0, 1 or 2 matches no branch, so the value is ignored.
        when (mode) {
            0 -> {
                val homepageController = controller as HomePageController
                // A null configuration leaves the screen unchanged.
                val viewState = t as ToolbarConfig?
                viewState?.let {
                    // The status bar background is set up only when bitCoin is non-empty. The
                    // toolbar is set up for every non-null state.
                    if (!viewState.bitCoin.isNullOrEmpty()) {
                        homepageController.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                        // The background spans the screen height less the status bar height: a
                        // 2400 px screen with a 100 px status bar gives 2300 px.
                        homepageController.activityBinding.rlStatusBarBg.layoutParams =
                            (RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                Utils.getScreenHeight() - Utils.getStatusBarHeight()
                            ))
                        homepageController.activityBinding.rlStatusBarBg.visibility = View.VISIBLE
                        // The theme's status bar colour is used only when both theme colours are
                        // non-zero; if either is 0, for example primaryColor, the tint falls back
                        // to white.
                        homepageController.activityBinding.rlStatusBarBg.setColorFilter(
                            if (ThemeColors.primaryColor() != 0 && ThemeColors.statusBarColor() != 0) ThemeColors.statusBarColor() else Utils.getColor(
                                R.color.white
                            )
                        )
                    }
                    homepageController.activityBinding.viewToolbar.setupToolbar(
                        viewState,
                        ToolbarObserver(homepageController)
                    )
                }
            }

            1 -> {
                val controller: BaseController = controller as CryptoSellController
                // t must be a non-null Boolean or the cast throws; a false flag does nothing, so
                // this branch never hides the dialog.
                val isError = t as Boolean
                if (isError) {
                    controller.showServerErrorDialog()
                }
            }

            2 -> {
                val fragment = controller as TransactionsFragment
                // Both true and false are passed on, so the fragment both shows and hides its
                // loading state from this value.
                val shouldShow = t as Boolean
                fragment.updateLoadingState(shouldShow)
            }


        }

    }

}
