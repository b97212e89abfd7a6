package app.accounts.ui

import android.view.View
import com.banking.bankinglibrary.adapters.TinAccountViewHolder
import com.banking.core.models.response.ActionModel

/**
 * kind 0 passes the ActionModel to the callback and 1 passes the holder's position; other values
 * do nothing.
 */
class TinAccountClickListener(
    private val kind: Int,
    private val target: Any,
    private val payload: Any
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> (target as (ActionModel) -> Unit).invoke(payload as ActionModel)
            1 -> {
                // The position is read at click time, not when the listener was built.
                val viewHolder = payload as TinAccountViewHolder
                (target as (Int) -> Unit).invoke(viewHolder.adapterPosition)
            }
        }
    }
}
