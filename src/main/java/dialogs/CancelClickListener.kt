package dialogs

import android.content.DialogInterface

/** Negative button of an offer dialog: closes it and does nothing else. */
class CancelClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
