/*
 * Stands for an empty recipient slot of type 90 in the "RECIPIENT" group: every data property is
 * null, display returns null, and the highlight and selection flags stay false. All instances are
 * interchangeable, since equality checks only the class and the hash comes from it.
 */
package ui.schedule.transfer

import android.content.Context
import com.banking.bankinglibrary.utils.TransferUtils

class RecipientPlaceholder() : RecipientItem {
    override val type: Int
        get() = 90
    override val groupName: String
        get() = "RECIPIENT"

    override val target = null
    override val id = null
    override val displayName = null
    override val subtitle = null
    override val accountType = null
    override fun display(context: Context?): TransferUtils.RecipientDisplay? {
        return null
    }

    /**
     * Assignments to both flags are discarded, so reads always give false.
     */
    override var highlighted: Boolean
        get() = false
        set(value) {}

    override var selected: Boolean
        get() = false
        set(value) {}

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        return true
    }

    override fun hashCode(): Int {
        return javaClass.hashCode()
    }
}
