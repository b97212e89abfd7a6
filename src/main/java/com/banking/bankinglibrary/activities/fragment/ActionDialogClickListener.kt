/*
 * Handles the other dialog button for two fragments picked by type. Type 0 cancels fingerprint
 * authentication on an OOB approval screen and closes the dialog. Type 1 closes the item list
 * dialog and clears the remove state of the selected transfer. Any other type does nothing.
 */
package com.banking.bankinglibrary.activities.fragment

import android.content.DialogInterface

import androidx.fragment.app.Fragment

import app.feature.FingerPrintManagerController

/**
 * Dialog click listener shared by several fragments; [type] selects the host fragment and action.
 */
class ActionDialogClickListener(
    val fragment: Fragment,
    val type: Int
) : DialogInterface.OnClickListener {
    override fun onClick(
        dialog: DialogInterface,
        which: Int
    ) {
        when (type) {
            0 -> {
                fragment as ApprovalOOBInitiateFragment
                FingerPrintManagerController.getInstance()
                FingerPrintManagerController.cancelAuthentication()
                // Only auth state 7 is reset to -1; any other state is left as it is.
                if (fragment.authState == 7) {
                    fragment.authState = -1
                }
                dialog.dismiss()
            }
            1 -> {
                fragment as ItemListFragment
                fragment.dismissDialog()
                val item = fragment.selectedTransfer
                if (item != null && item.isShowingRemove) {
                    fragment.setItemSelected(item, false, fragment.items.indexOf(item))
                    fragment.updateTransferItem(null)
                }
            }
        }

    }
}
