/*
 * A list row that carries no transfer: it reports type 2, returns null for every transfer field,
 * and equality depends on class alone, so any two instances are equal.
 */
package com.banking.bankinglibrary.model.datacontainer

import items.ListItem

/** The expired-section header row of the scheduled transfers list; all headers are equal. */
class ScheduleTransferHeader : ListItem {
    override val type: Int get() = 2
    override val id: String? get() = null
    override val transferDate: String? get() = null
    override val fromAccount: String? get() = null
    override val toAccount: String? get() = null
    override val recipientId: String? get() = null
    override val amount: String? get() = null
    override val memoText: String? get() = null
    override val frequencyText: String? get() = null
    /**
     * Always reads false and discards writes, so this row never shows the remove control.
     */
    override var isShowingRemove: Boolean
        get() = false
        set(value) {}

    override fun equals(other: Any?): Boolean = other is ScheduleTransferHeader

    override fun hashCode(): Int = ScheduleTransferHeader::class.hashCode()
}
