package com.banking.bankinglibrary.activities.fragment.dialogFragments

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import com.banking.bankinglibrary.utils.Utils
import app.core.AlertDialogFactory
import androidx.fragment.app.DialogFragment

/**
 * Dialog fragment showing a loading indicator with the text from mMessageId; the id is only held
 * in a constructor field, not in arguments.
 */
class LoadingDialogFragment(val mMessageId: Int) : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialogFactory.getInstance().createLoadingDialog(
            AlertDialog.Builder(context),
            Utils.getString(mMessageId),
            context
        )
    }
}
