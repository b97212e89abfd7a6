package app.accounts.ui

import android.view.View
import com.banking.accounts.models.AccountCardModel
import com.obvora.internal.data.model.location.PulsateGeofence
import com.obvora.internal.features.debug.ui.location.geofence.map.PulsateDebugMapFragment

// kind selects which captured click action runs
class DispatchClickListener(
    val kind: Int,
    val target: Any,
    val argument: Any,
) : View.OnClickListener {
    /**
     * The kind value must match the types packed into target and argument, otherwise the casts
     * throw ClassCastException.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val self = target as AccountCardAdapter
                val model = argument as AccountCardModel
                self.onCardClick.invoke(model)
                return
            }
            else -> {
                // Any kind other than 0 is handled as the debug map geofence case.
                val fragment = target as PulsateDebugMapFragment
                PulsateDebugMapFragment.Y0(
                    argument as PulsateGeofence,
                    fragment,
                    view,
                )
                return
            }
        }
    }
}
