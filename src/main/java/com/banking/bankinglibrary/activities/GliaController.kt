/*
 * Starts a live-help session for a screen. A command fetches the live-help configuration. On
 * success it opens a session on the returned site, saves and sets the started flag, starts
 * GliaService and puts the session's visitor code in the screen's visitor_code view. On failure it
 * shows an error dialog whose action goes back. The context must be a FragmentActivity, since it
 * is cast to one for both the view and the dialog.
 */
package com.banking.bankinglibrary.activities

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.util.PreferenceStore
import callbacks.ChooserResultHandler
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.components.errorhandler.ErrorDialogFragment
import com.banking.bankinglibrary.components.errorhandler.ErrorStatus
import com.banking.bankinglibrary.components.errorhandler.ErrorStatusFactory
import com.banking.bankinglibrary.helper.GliaService
import com.banking.bankinglibrary.utils.Utils
import com.banking.core.commands.BankingApiCommand
import com.banking.core.commands.BaseCommand
import com.banking.core.models.response.ErrorResponse
import com.banking.core.models.response.GliaConfig
import screensharing.LiveHelpSession

/**
 * Runs a live-help session for the screen it was started from ([context]): the bank's live-help
 * configuration, then a visitor session on its site whose visitor code the screen shows; the
 * agent's screen-sharing requests come to the screen, and GliaService keeps the session.
 */
class GliaController(val context: Context) {

    fun start() {
        object : BankingApiCommand<GliaConfig>(object : BaseCommand.CommandListener {}, context) {
            override fun onExecute() {
                // The command itself is passed as the call's callback.
                api.getGliaConfig().enqueue(this)
            }

            override fun onSuccess(data: GliaConfig?) {
                val session = LiveHelpSession.start(data?.siteId, GliaServiceContextConsumer(context as ContextWrapper))
                // glia_init is saved, and Utils.setGliaActive marks the session live, before
                // GliaService starts.
                PreferenceStore.putBoolean("glia_init", true)
                Utils.setGliaActive(true)
                context.startService(Intent(context, GliaService::class.java))
                (context as FragmentActivity).runOnUiThread {
                    context.findViewById<TextView>(R.id.visitor_code).text = session.visitorCode
                }
            }

            override fun onFailure(errorResponse: ErrorResponse) {
                // The dialog offers the BACK action with the server's message.
                val status = ErrorStatusFactory().create(ErrorStatus.Action.BACK, errorResponse.message)
                ErrorDialogFragment.newInstance(status, ChooserResultHandler(this@GliaController, 0))
                    .show((context as FragmentActivity).supportFragmentManager, "GliaError")
            }
        }.execute()
    }
}
