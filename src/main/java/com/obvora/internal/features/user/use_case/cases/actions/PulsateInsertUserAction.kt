/*
 * Records a user action. It loads the row keyed by guid, action and type, adds a timestamp to that
 * row's occurrence list and writes the row back. The read and the write run together inside one
 * Room transaction.
 */
package com.obvora.internal.features.user.use_case.cases.actions

import androidx.room.withTransaction

import com.obvora.internal.data.model.PulsateCardImpression
import com.obvora.internal.data.room.PulsateAppDatabase
import com.obvora.internal.data.room.user.PulsateUserRepo

class PulsateInsertUserAction(private val roomDatabase: PulsateAppDatabase, private val repo: PulsateUserRepo) {
    /**
     *  @suppress
     */
    suspend operator fun invoke(pulsateCardImpression: PulsateCardImpression) {
        roomDatabase.withTransaction {
            // The impression supplies its own occurred_at value, which is appended as given.
            val dbo = repo.getUserAction(pulsateCardImpression.guid, pulsateCardImpression.action, pulsateCardImpression.type)

            dbo.occurredAtList.add(pulsateCardImpression.occurred_at)

            repo.insertUserAction(dbo)

        }
    }

    /**
     * @suppress
     */
    suspend operator fun invoke(guid: String, action: String, type: String, isInAppOrPush: Boolean = false) {


        // If any key is empty, the action is ignored and nothing is read or written.
        if (guid.isNotEmpty() && action.isNotEmpty() && type.isNotEmpty()) {

            roomDatabase.withTransaction {

                // This is whole seconds since the epoch, stored as text. For example,
                // 1700000000123 ms becomes "1700000000".
                val time = (System.currentTimeMillis() / 1000).toString()

                val dbo = repo.getUserAction(guid, action, type)

                // In-app or push actions keep only their latest time, so the list is left with a
                // single entry.
                if (isInAppOrPush) {
                    dbo.occurredAtList.clear()
                    dbo.occurredAtList.add(time)
                } else {
                    dbo.occurredAtList.add(time)
                }

                repo.insertUserAction(dbo)
            }
        }
    }
}
