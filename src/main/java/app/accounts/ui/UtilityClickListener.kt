package app.accounts.ui

import android.view.View
import com.banking.core.models.response.ActionModel

/**
 * kind 0 runs the action callback; other values do nothing. A mismatched target or payload type
 * throws ClassCastException on click.
 */
class UtilityClickListener(
    private val kind: Int,
    private val target: Any,
    private val payload: Any
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> (target as (ActionModel) -> Unit).invoke(payload as ActionModel)
        }
    }
}
