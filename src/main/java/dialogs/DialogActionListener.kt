package dialogs

/** Told which button closed a rounded-corner dialog, by the dialog's id. */
interface DialogActionListener {
    /** The primary button was pressed. */
    fun onDialogAction(dialogId: Int)

    /** The dialog was closed any other way. */
    fun onDialogDismissed(dialogId: Int)
}
