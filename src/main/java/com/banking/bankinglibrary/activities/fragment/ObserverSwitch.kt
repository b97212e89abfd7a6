/*
 * A lifecycle Observer whose type picks the target to cast and how each emitted value is applied.
 * The branches launch bill pay, toggle shimmer or loading dialogs on crypto screens, show a
 * selected account or an error dialog, drive a saving progress dialog, or toggle a menu item.
 * Values are cast without checks, so the producer must emit the type each branch expects. Types 2,
 * 3 and 4 ignore null, while the other branches cast to non-null types and throw on null.
 */
package com.banking.bankinglibrary.activities.fragment

import android.content.Intent
import android.view.Menu
import android.view.View

import androidx.activity.n_2
import androidx.lifecycle.Observer

import com.banking.bankinglibrary.activities.BillPayActivity
import com.banking.nydig.R
import com.banking.nydig.flow.buy.controller.CryptoBuyController
import com.banking.nydig.flow.sell.controller.CryptoSellController
import com.banking.nydig.flow.transactiondetail.controller.CryptoTransactionDetailController
import com.banking.nydig.network.models.RoundedCornerDialogContents
import com.banking.nydig.network.models.response.CheckingAccountsModel
import com.banking.settings.accountpreferences.controllers.AccountPreferencesController
import app.core.CurrencyFormatter
import app.transactions.TransactionsFragment
import dialogs.RoundedCornerDialog
import accountpreferences.adapter.ProgressDialogFragment

/**
 * Observer shared by several screens; [type] selects the target and how the value is applied.
 */
class ObserverSwitch(val target: Any, val type: Int) :
    Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (type) {
            0 -> {
                // The bill pay gate screen is the disclosure fragment.
                val fragment = target as BillPayDisclosureFragment
                val launch = value as Boolean
                // A false value does nothing, so the disclosure screen stays open.
                if (launch) {
                    val intent = Intent(fragment.hostContext(), BillPayActivity::class.java)
                    fragment.startActivity(intent)
                    // The disclosure screen is finished after the launch, so back from bill pay
                    // does not return to it.
                    fragment.finishScreen()
                }
            }
            1 -> {
                val controller = target as CryptoBuyController
                controller.view.setShimmerLoading(value as Boolean)
            }
            2 -> {
                val controller = target as CryptoSellController
                (value as CheckingAccountsModel?)?.run {
                    controller.view.showSelectedAccount(this)
                }
            }
            3 -> {
                val controller = target as CryptoTransactionDetailController
                (value as Boolean?)?.let { show ->
                    controller.view.binding.apply {
                        // The content is hidden while the loading dialog shows.
                        mainContent.visibility = if (show) View.GONE else View.VISIBLE
                    }
                    if (show) {
                        controller.showLoadingDialog()
                    } else {
                        controller.dismissLoadingDialog()
                    }
                }
            }
            4 -> {
                val fragment = target as TransactionsFragment
                (value as RoundedCornerDialogContents?)?.run {
                    // Each missing field of the contents falls back: title, summary and button
                    // text to the server error strings, and style to a default. The icon is passed
                    // as it is, and 23462 goes in as the first argument.
                    val roundedCornerDialog = RoundedCornerDialog.create(
                        23462,
                        fragment.dialogListener,
                        icon = icon,
                        title = title ?: fragment.getString(R.string.nydig_server_error_title),
                        summary = summary ?: fragment.getString(R.string.nydig_server_error_summary),
                        primaryButtonText = primaryButtonText ?: fragment.getString(R.string.nydig_dialog_ok),
                        dialogStyle = style ?: n_2.k
                    )
                    roundedCornerDialog.show(
                        fragment.childFragmentManager, "RoundedCornerDialog"
                    )
                }
            }
            5 -> {
                val controller = target as AccountPreferencesController
                // Value 1 shows a saving dialog, 2 and 3 show the save-default dialog with true or
                // false, and any other int dismisses the saving dialog. For example, emitting 1
                // and then 0 shows the dialog and then removes it.
                when (value as Int) {
                    1 -> {
                        val dialog = controller.supportFragmentManager.findFragmentByTag(
                            "Saving_Dialog"
                        )
                        // The tag lookup stops a repeated 1 from stacking a second saving dialog.
                        if (dialog == null) {
                            val newDialog = ProgressDialogFragment(
                                com.banking.settings.R.layout.saving_dialog
                            )

                            newDialog.show(
                                controller.supportFragmentManager,
                                "Saving_Dialog"
                            )
                        }
                    }
                    2 -> controller.showSaveDefaultDialog(
                        true
                    )
                    3 -> controller.showSaveDefaultDialog(
                        false
                    )
                    else -> {
                        val dialog = controller.supportFragmentManager.findFragmentByTag(
                            "Saving_Dialog"
                        )

                        // The type check also skips the dismiss when no fragment has that tag.
                        if (dialog is ProgressDialogFragment) {
                            dialog.dismiss()
                        }
                    }
                }
            }
            else -> {
                val menu = target as Menu
                // The result of findItem is used without a null check, so the menu must contain
                // this item.
                menu.findItem(com.chuckerteam.chucker.R.id.encode_url).setVisible(value as Boolean)
            }
        }

    }
}
