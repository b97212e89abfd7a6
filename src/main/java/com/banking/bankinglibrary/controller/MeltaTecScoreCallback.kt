package com.banking.bankinglibrary.controller

import com.banking.core.commands.MeltaTecCommand
import com.banking.core.models.response.ErrorResponse
import com.banking.core.models.response.MeltaTecResponseModel

/**
 * Runs the screen's follow-up once the MeltaTec score request ends, whether it succeeded or not,
 * while the screen is still attached.
 */
class MeltaTecScoreCallback(
    private val fragment: SessionFragment,
    private val runnablePostExecute: Runnable?
) : MeltaTecCommand.Callback {

    override fun onSuccess(response: MeltaTecResponseModel?) {
        finish()
    }

    override fun onError(errorResponse: ErrorResponse) {
        finish()
    }

    private fun finish() {
        val activity = fragment.activity ?: return
        if (runnablePostExecute != null) {
            activity.runOnUiThread(runnablePostExecute)
        }
    }
}
