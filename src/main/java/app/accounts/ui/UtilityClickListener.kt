package app.accounts.ui

import android.view.View
import com.obvora.internal.data.model.location.PulsatePolygonalGeofence
import com.obvora.internal.features.debug.ui.location.geofence.map.PulsateDebugMapListAdapter
import models.UtilityAction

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
            0 -> (target as (UtilityAction) -> Unit).invoke(payload as UtilityAction)
            else -> PulsateDebugMapListAdapter.k(
                target as PulsateDebugMapListAdapter,
                payload as PulsatePolygonalGeofence,
                v
            )
        }
    }
}
