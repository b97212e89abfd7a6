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
import com.chuckerteam.chucker.internal.ui.throwable.ThrowableActivity
import com.chuckerteam.chucker.internal.ui.transaction.TransactionPayloadFragment
import java.text.DateFormat
import app.deposit.ui.ThemeColors
import throwabledata.ThrowableRecord
import toolbar.ViewState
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
        when (mode) {
            0 -> {
                val homepageController = controller as HomePageController
                val viewState = t as ViewState?
                viewState?.let {
                    // The status bar background is set up only when bitCoin is non-empty. The
                    // toolbar is set up for every non-null state.
                    if (!viewState.bitCoin.isNullOrEmpty()) {
                        homepageController.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                        homepageController.activityBinding.rlStatusBarBg.layoutParams =
                            (RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                Utils.getScreenHeight() - Utils.getStatusBarHeight()
                            ))
                        homepageController.activityBinding.rlStatusBarBg.visibility = View.VISIBLE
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
                val isError = t as Boolean
                if (isError) {
                    controller.showServerErrorDialog()
                }
            }

            2 -> {
                val fragment = controller as TransactionsFragment
                val shouldShow = t as Boolean
                fragment.updateLoadingState(shouldShow)
            }

            3 -> {
                val activity = controller as ThrowableActivity
                val throwable = t as ThrowableRecord
                val errorBinding = activity.errorBinding
                // The date uses the device locale, with a short date and a medium time.
                val timestamp = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM)
                    .format(throwable.date)
                errorBinding.toolbarTitle.text = timestamp
                val throwableItem = errorBinding.throwableItem
                throwableItem.tagText.text = throwable.tag
                throwableItem.classText.text = throwable.className
                throwableItem.messageText.text = throwable.message
                errorBinding.stacktraceText.text = throwable.content
            }

            else -> {
                TransactionPayloadFragment.X0(
                    controller as TransactionPayloadFragment,
                    t as Pair<Int, String?>
                )
            }
        }

    }

}
