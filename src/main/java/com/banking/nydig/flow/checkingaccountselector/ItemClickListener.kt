package com.banking.nydig.flow.checkingaccountselector

import android.view.View

import com.obvora.internal.features.debug.ui.location.beacon.map.PulsateDebugBeaconMapListAdapter

import org.altbeacon.beacon.Beacon

/**
 * Two uses share one listener class, chosen by type; param and param2 are cast per type, so the
 * wrong pairing throws ClassCastException on click.
 */
class ItemClickListener(
    private val type: Int,
    val param: Any,
    val param2: Any
) : View.OnClickListener {
    /**
     * Any type other than 0 is routed to the beacon map adapter.
     */
    override fun onClick(view: View) {
        when (type) {
            // Type 0: a checking account row was tapped
            0 -> {
                (param as (Int) -> Unit).invoke((param2 as CheckingAccountViewHolder).adapterPosition)
            }
            else -> {
                PulsateDebugBeaconMapListAdapter.j(
                    param as PulsateDebugBeaconMapListAdapter,
                    param2 as Beacon,
                    view
                )
            }
        }
    }
}
