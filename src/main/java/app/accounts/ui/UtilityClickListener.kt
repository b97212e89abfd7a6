package app.accounts.ui

import android.view.View
import com.obvora.internal.data.model.location.PulsatePolygonalGeofence
import com.obvora.internal.features.debug.ui.location.geofence.map.PulsateDebugMapListAdapter
import com.banking.core.models.response.ActionModel

/**
 * kind 0 runs the action callback, and every other value takes the adapter branch. A mismatched
 * target or payload type throws ClassCastException on click.
 */
class UtilityClickListener(
    private val kind: Int,
    private val target: Any,
    private val payload: Any
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> (target as (ActionModel) -> Unit).invoke(payload as ActionModel)
            else -> PulsateDebugMapListAdapter.k(
                target as PulsateDebugMapListAdapter,
                payload as PulsatePolygonalGeofence,
                v
            )
        }
    }
}
