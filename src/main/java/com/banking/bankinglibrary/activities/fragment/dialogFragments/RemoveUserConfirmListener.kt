/*
 * Handles the confirm button of the remove-user dialog by reporting the flag to the fragment's
 * onRemoveUser, then closing both the dialog and the bottom sheet.
 */
package com.banking.bankinglibrary.activities.fragment.dialogFragments

import android.content.DialogInterface

class RemoveUserConfirmListener (
    val fragment: ChooseUserBottomSheetDialogFragment,
    val removeUserFlag: Boolean
    ) : DialogInterface.OnClickListener{

    override fun onClick(di: DialogInterface, i: Int) {
        fragment.onRemoveUser(removeUserFlag)
        di.dismiss()
        fragment.dismiss()
    }

}
