package com.banking.bankinglibrary.viewmodel

import items.ListItem
import java.io.Serializable

/**
 * One scheduled (recurring) transfer as listed and shown in detail; its id is the subscription id
 * that edits and deletes name, the account ids and the end date (empty: none) are those an edit
 * starts from. Expired transfers have type 1.
 */
data class ScheduledTransferViewModel(
    @JvmField val subscriptionId: String?,
    override val transferDate: String?,
    override val fromAccount: String?,
    override val toAccount: String?,
    override val recipientId: String?,
    override val amount: String?,
    override val memoText: String?,
    override val frequencyText: String?,
    val expired: Boolean,
    @JvmField val fromAccountId: String? = null,
    @JvmField val toAccountId: String? = null,
    @JvmField val endDate: String? = null
) : ListItem, Serializable {
    override val type: Int get() = if (expired) 1 else 0
    override val id: String? get() = subscriptionId
    override var isShowingRemove: Boolean = false
}
