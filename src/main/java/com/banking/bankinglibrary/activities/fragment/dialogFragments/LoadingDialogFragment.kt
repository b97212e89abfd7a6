package com.banking.bankinglibrary.activities.fragment.dialogFragments

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import com.banking.bankinglibrary.utils.Utils
import app.core.AlertDialogFactory
import androidx.fragment.app.DialogFragment

/**
 * Dialog fragment showing a loading indicator with the text from mMessageId; the id is only held
 * in a constructor field, not in arguments, so one the system recreates (with the default id 0)
 * closes itself.
 */
class LoadingDialogFragment(val mMessageId: Int = 0) : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        if (mMessageId == 0) {
            dismiss()
            return super.onCreateDialog(savedInstanceState)
        }
        return AlertDialogFactory.getInstance().createLoadingDialog(
            AlertDialog.Builder(context),
            Utils.getString(mMessageId),
            context
        )
    }
}
