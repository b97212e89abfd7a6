/*
 * Records a single card-back impression per view model instance by inserting a
 * "card_back_impression" user action for the card's campaign. The insert runs on an IO coroutine,
 * and any exception it throws goes to the DI container's caughtException reporter instead of
 * crashing.
 */
package com.obvora.internal.features.feed.card

import androidx.lifecycle.ViewModel

import com.obvora.internal.PulsateProvider
import com.obvora.internal.data.model.feed.cards.PulsateFeedItemCard
import com.obvora.internal.features.user.use_case.PulsateUserUseCases

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class PulsateCardBackViewModel : ViewModel() {
    /**
     * SupervisorJob keeps one failed insert from cancelling this scope's other launches, and the
     * IO dispatcher keeps the write off the main thread.
     */
    private val mScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val mHandler = CoroutineExceptionHandler { _, ex ->
        PulsateProvider.getDI().pulsateNewRelicManager().caughtException(ex)
    }

    /**
     * Set once recordImpression starts, so every later call on this instance does nothing.
     */
    private var impressionRecorded = false

    override fun onCleared() {
        super.onCleared()
        impressionRecorded = false
    }

    fun recordImpression(card: PulsateFeedItemCard?) {
        if (impressionRecorded) return
        // Set before the launch, so a second call returns even while the first insert is pending,
        // and a failed insert is not retried.
        impressionRecorded = true

        val userUseCases: PulsateUserUseCases = PulsateProvider.getDI().userUseCases()

        mScope.launch(mHandler) {
            // A null card still records the action, with an empty campaign guid.
            userUseCases.insertUserAction(
                card?.campaignGuid ?: "",
                "card_back_impression",
                "campaign",
                false
            )
        }
    }
}
