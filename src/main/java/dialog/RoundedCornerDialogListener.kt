package dialog

/** How a settings dialog closed: an action chosen, the confirm button (by result code), or dismissed. */
interface RoundedCornerDialogListener {
    fun onActionSelected(action: String)
    fun onConfirmDialogResult(resultCode: Int)
    fun onDialogDismissed(resultCode: Int)
}
