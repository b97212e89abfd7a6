/*
 * Tests an item against value in one of three ways chosen by kind. Kind 0 compares a
 * PendingFragment's restorationKey ignoring case, and kind 1 looks for value among a
 * CutoffTimeConfig's days. Any other kind defers to matchesRecipient. An item of the wrong type
 * throws ClassCastException.
 */
package com.banking.bankinglibrary.controller

import com.banking.bankinglibrary.model.JSON.userConfiguration.TransferConfiguration
import com.banking.bankinglibrary.model.datacontainer.intraFI.EpoxyIntraFIRecipientResponse
import com.banking.bankinglibrary.model.datacontainer.intraFI.EpoxyIntraFIRecipientsResponse
import java.util.function.Predicate

internal class FilterPredicate(private val value: Comparable<*>, private val kind: Int): Predicate<Any?> {
    override fun test(item: Any?): Boolean {
        return when(kind) {
            0 -> {
                (value as String).equals((item as FragmentStateManager.PendingFragment).restorationKey, true)
            }
            // Unlike kind 0, the day match is exact and case-sensitive.
            1 -> {
                (item as TransferConfiguration.CutoffTimeConfig).days.stream()
                .anyMatch((value as String)::equals)
            }
            else -> {
                EpoxyIntraFIRecipientsResponse.matchesRecipient(
                    value as EpoxyIntraFIRecipientResponse,
                    item as EpoxyIntraFIRecipientResponse)
            }
        }
    }
}
