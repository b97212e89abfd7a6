package w5

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.banking.settings.R
import dialog.RoundedCornerDialogListener

/**
 * The error dialog of the settings screens. Its arguments hold the dialog id (KEY_DIALOG_ID) and
 * the server's error code (KEY_GENERIC_ERROR_CODE); [listener] is the dialog style, and
 * [callback] learns how the dialog closed.
 */
class RoundedCornerDialogFragment : DialogFragment() {

    var listener: Int = 0
    var callback: RoundedCornerDialogListener? = null
    private var confirmed = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialogId = requireArguments().getInt("KEY_DIALOG_ID")
        return AlertDialog.Builder(requireContext(), listener)
            .setTitle(R.string.default_error_text)
            .setMessage(getString(R.string.default_error_summary))
            .setPositiveButton(R.string.core_dialog_ok) { _, _ ->
                confirmed = true
                callback?.onConfirmDialogResult(dialogId)
            }
            .create()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (!confirmed) callback?.onDialogDismissed(requireArguments().getInt("KEY_DIALOG_ID"))
    }
}
