/*
 * Adapts a possibly null intra-FI recipient to the RecipientItem interface as a type 1 entry in
 * the "RECIPIENT" group. Id, account type, name and target are read from the recipient on each
 * access, so they become null when the recipient is null. Equality and hashing both rest on the
 * recipient id.
 */
package ui.schedule.transfer

import android.content.Context
import com.banking.bankinglibrary.model.datacontainer.intraFI.IntraFIRecipientBaseDataContainer
import com.banking.bankinglibrary.utils.TransferUtils

class IntraFIRecipientItem(val recipient: IntraFIRecipientBaseDataContainer?) : RecipientItem {

    override var highlighted: Boolean = false
    override var selected: Boolean = false

    override val type: Int
        get() = 1
    override val groupName: String
        get() = "RECIPIENT"

    override val id get() = recipient?.id
    override val accountType get() = recipient?.accountType
    override val displayName get() = recipient?.intraFIRecipientName
    override val subtitle = null
    override val target get() = recipient
    /**
     * Ignores the context and always returns a display with both values null.
     */
    override fun display(context: Context?): TransferUtils.RecipientDisplay {
        return TransferUtils.RecipientDisplay(null, null)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as IntraFIRecipientItem
        // Two items whose recipients are both null, or whose ids are both null, compare equal,
        // which matches the 0 hash code below.
        return recipient?.id == other.id
    }

    override fun hashCode(): Int {
        // Hashes the recipient id, as equals looks only at ids.
        return recipient?.id?.hashCode() ?: 0
    }

}
