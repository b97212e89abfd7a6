/*
 * Abstract activity base for the crypto screens that supplies shared toolbar setup, dialogs and
 * link opening. Subclasses call setupToolbar with their binding first, because setToolbarTitle
 * reads the lateinit toolbar field. Rounded-corner dialogs report back through onDialogAction,
 * where id 1000 closes the activity. The loading dialog is found and removed by its fragment tag.
 * handleAction forwards to openLink, which dials tel: links and sends everything else to
 * NydigWebViewController.
 */
package com.banking.nydig.flow.base.controller

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.WindowManager
import androidx.activity.n_2
import androidx.fragment.app.DialogFragment
import com.banking.bankinglibrary.activities.fragment.ActionClickDispatcher
import com.banking.bankinglibrary.controller.IFSActivityController
import com.banking.bankinglibrary.utils.ColorConfig
import com.banking.core.ui.dialogs.IconDrawableType
import com.banking.nydig.R
import com.banking.nydig.flow.webview.controller.NydigWebViewController
import com.banking.nydig.network.models.RoundedCornerDialogContents
import app.deposit.ui.ThemeColors
import app.ui.viewbinding.ToolbarBinding
import logging.AppLogger
import session.SessionManager
import dialogs.DialogActionListener
import dialogs.RoundedCornerDialog
import tradeui.CryptoTradeConfirmListener

abstract class BaseController : IFSActivityController(), DialogActionListener, CryptoTradeConfirmListener {

    /**
     * Assigned by setupToolbar. Reading it earlier, for example through setToolbarTitle, throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var toolbar: ToolbarBinding

    internal fun setupToolbar(toolbar: ToolbarBinding) {
        this.toolbar = toolbar
        setActionBarVisible(true)
        setToolbarTitle(null)
        bottomNav?.visibility = View.VISIBLE
        if (SessionManager.getInstance().bottomNavEnabled) {
            bottomNav?.visibility = View.VISIBLE
            updateNavigation(0)
        }
    }

    /** Marks the bottom navigation item with the given id (its list position) as selected. */
    private fun updateNavigation(itemId: Int) {
        // Each ?. step makes this do nothing when bottomNav or its menu is null, or when no item
        // has that id.
        bottomNav?.menu?.findItem(itemId)?.isChecked = true
    }

    /** Lets the screen be captured, for pages that are not the bank's own. */
    internal fun disableSecureFlag() = window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)

    internal fun setToolbarTitle(title: String? = null) {
        // Inside apply, the binding is the nearest receiver. So toolbar here resolves to the
        // binding's own toolbar view, not to this class's field.
        toolbar.apply {
            toolbar.setBackgroundColor(ThemeColors.backgroundColor())
            titleText.setTextColor(ThemeColors.foregroundColor())
            titleText.text = title ?: ""
            val drawable = ColorConfig.navigationIcon(ThemeColors.foregroundColor())
            toolbar.navigationIcon = drawable
            toolbar.setNavigationOnClickListener(
                ActionClickDispatcher(this@BaseController, 8)
            )
        }
        updateNavigation(0)
    }

    internal fun showRoundedCornerDialog(contents: RoundedCornerDialogContents) {
        // Each null field falls back to a default: dialog id 1000, the server-error title and
        // summary, an OK button and the n_2.k style. secondaryButtonText has no default. Because
        // the fallback id is 1000, acting on such a dialog finishes the activity through
        // onDialogAction.
        val dialog = RoundedCornerDialog.create(
            dialogId = contents.dialogId ?: 1000,
            dialogActionListener = this,
            icon = contents.icon,
            customIconJsonRawFileResId = contents.customIconResId,
            customIconSizeResId = contents.customIconSizeResId,
            title = contents.title ?: getString(R.string.nydig_server_error_title),
            summary = contents.summary ?: getString(R.string.nydig_server_error_summary),
            primaryButtonText = contents.primaryButtonText ?: getString(R.string.nydig_dialog_ok),
            dialogStyle = contents.style ?: n_2.k,
            secondaryButtonText = contents.secondaryButtonText
        )
        dialog.show(supportFragmentManager, "RoundedCornerDialog")
    }

    /**
     * Shows a loading dialog
     */
    internal fun showLoadingDialog() {
        // The tag lookup keeps a second loading dialog from being shown over one already present.
        // dismissLoadingDialog finds it by the same tag.
        if (supportFragmentManager.findFragmentByTag("Loading_Dialog") == null) {
            val loadingDialog = DialogFragment(R.layout.loading_dialog_fragment)
            // Not cancelable, so it stays until dismissLoadingDialog removes it.
            loadingDialog.isCancelable = false
            loadingDialog.show(supportFragmentManager, "Loading_Dialog")
        }
    }

    /**
     * Shows the un expected error Dialog
     */
    internal fun showServerErrorDialog() {
        showRoundedCornerDialog(
            RoundedCornerDialogContents(
                dialogId = 1000,
                icon = IconDrawableType.ERROR_ICON,
                title = getString(R.string.nydig_server_error_title),
                summary = getString(R.string.nydig_server_error_summary),
                primaryButtonText = getString(R.string.nydig_dialog_ok)
            )
        )
    }

    override fun onDialogAction(dialogId: Int) {
        // Only id 1000 finishes the activity. Other ids, and all dismissals, are ignored here.
        if (dialogId == 1000) {
            finish()
        }
    }

    override fun onDialogDismissed(dialogId: Int) {
        // Do nothing
    }

    final override fun handleAction(action: String) {
        openLink(action)
    }

    final override fun openLink(action: String) {
        try {
            // A tel: link goes to ACTION_VIEW. Anything else, even text that is not a URL, goes as
            // the URL extra to NydigWebViewController.
            if (action.startsWith("tel:")) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(action)))
            } else {
                val intent = Intent(this@BaseController, NydigWebViewController::class.java)
                intent.putExtra("URL", action)
                startActivity(intent)
            }
        } catch (ex: Exception) {
            // Any exception from starting the activity is logged and not rethrown, so the caller
            // sees no failure. One example is ActivityNotFoundException, thrown when nothing
            // handles the intent.
            AppLogger.instance.logError(ex, "There was an error parsing hyperlinks. Action is not an URL")
        }
    }

    /**
     * Dismisses the loading dialog
     */
    internal fun dismissLoadingDialog() {
        val fragment = supportFragmentManager.findFragmentByTag("Loading_Dialog")
        // The type check also covers the case where no fragment has the tag, so a dismiss without
        // a prior show does nothing.
        if (fragment is DialogFragment) {
            fragment.dismiss()
        }
    }

    internal companion object {
        const val DEFAULT_CODE = 0
    }
}
