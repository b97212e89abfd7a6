package app.accounts.ui

import android.view.View
import com.banking.bankinglibrary.adapters.TinAccountViewHolder
import com.banking.core.models.response.ActionModel
import com.obvora.internal.features.debug.ui.location.beacon.map.PulsateDebugBeaconMapListAdapter
import org.altbeacon.beacon.Beacon

/**
 * kind 0 passes the ActionModel to the callback, 1 passes the holder's position, and any other
 * value takes the beacon adapter branch.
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
            else -> PulsateDebugBeaconMapListAdapter.k(
                target as PulsateDebugBeaconMapListAdapter,
                payload as Beacon,
                v
            )
        }
    }
}
