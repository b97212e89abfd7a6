package dialogs

/**
 * Listener of a rounded-corner dialog that names the button results by request code, and also
 * hears of links tapped in the dialog's text.
 */
interface RoundedCornerDialogListener {
    fun onRequestResult(@RoundedCornerDialog.DialogRequestCodes requestCode: Int)
    fun onRequestDismissed(@RoundedCornerDialog.DialogRequestCodes requestCode: Int)
    fun onDialogAction(action: String)
}
