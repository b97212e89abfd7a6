package ui.schedule.transfer

import android.content.Context
import com.banking.bankinglibrary.utils.TransferUtils

/** A row of the transfer recipients list (type 1 a recipient, 90 the add-recipient placeholder). */
interface RecipientItem {
    val type: Int
    val groupName: String
    val id: String?
    val accountType: String?
    val displayName: String?
    val subtitle: String?
    val target: Any?
    var highlighted: Boolean
    var selected: Boolean
    fun display(context: Context?): TransferUtils.RecipientDisplay?
}
