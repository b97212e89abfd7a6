package com.banking.bankinglibrary.activities.fragment

import android.content.DialogInterface

import com.obvora.internal.data.model.location.PulsateGeofence
import com.obvora.internal.features.debug.ui.location.geofence.map.PulsateDebugMapFragment
import approvals.ApprovalRowData

/**
 * For kind 0 the row is firstTarget and the fragment secondTarget; other kinds expect a map
 * fragment and a geofence.
 */
class DialogConfirmListener(val kind: Int, val firstTarget: Any?, val secondTarget: Any?) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                (secondTarget as ApprovalsFragment).observeDialogConfirm(firstTarget as ApprovalRowData?)
            } else -> {
                PulsateDebugMapFragment.Z0(
                    firstTarget as PulsateDebugMapFragment,
                    secondTarget as PulsateGeofence,
                    dialog,
                    which
                )
            }
        }
    }

    private fun ApprovalsFragment.observeDialogConfirm(h: ApprovalRowData?) {
        // Clearing the flag first lets the row open a new dialog after the refresh.
        h!!.setDialogShown(false)
        pseudoPaymentFragmentRefresh()
        sendMessageToFetchApprovalsSection(h)
    }
}
