package dialog

/** Told which button of a dialog was pressed. */
interface DialogButtonListener {
    fun onPrimaryButtonClicked(requestCode: Int)
    fun onNeutralButtonClicked(requestCode: Int)
    /** A link in the dialog's text was tapped; action is its target. */
    fun onCustomButtonClicked(action: String)
}
