package dialogs

import androidx.fragment.app.DialogFragment

/**
 * A dialog offering a choice: its confirm button hands the chosen [selection] to [listener] and
 * closes the dialog.
 */
class SelectionDialogFragment : DialogFragment() {
    var listener: Listener? = null
    var selection: String? = null

    interface Listener {
        fun onSelected(selection: String?)
    }
}
