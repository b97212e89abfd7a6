/*
 * Asks the banking API for the offers of one Segmint zone and passes the result to a single
 * callback: the zone model on success, the ErrorResponse on failure. The call is queued when the
 * command runs, with this command passed to enqueue as the callback.
 */
package com.banking.core.commands

import android.content.Context

import com.banking.core.models.response.ErrorResponse
import com.banking.core.models.response.SegmintZoneResponseModel

/**
 * Fetches the Segmint offers of one zone, at most maxCount of them (all when null).
 */
class CommandRunnerTask(
    context: Context,
    private val zoneId: String,
    private val maxCount: Int?,
    private val callback: CommandCallback
) : BankingApiCommand<SegmintZoneResponseModel>(callback, context) {

    interface CommandCallback : BaseCommand.CommandListener {
        fun onSegmintOffers(model: SegmintZoneResponseModel?)
        fun onError(code: ErrorResponse)
    }

    override fun onExecute() {
        // maxCount is cast to the boxed java.lang.Integer, so a null count, meaning all offers,
        // goes through as null.
        @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
        api.getSegmintOffers("segmint", zoneId, maxCount as Integer?).enqueue(this)
    }

    override fun onSuccess(data: SegmintZoneResponseModel?) {
        callback.onSegmintOffers(data)
    }

    override fun onFailure(errorResponse: ErrorResponse) {
        callback.onError(errorResponse)
    }
}
