package prompts

import androidx.fragment.app.DialogFragment

/**
 * A dialog offering a second action on an item; its button hands the item to the listener and
 * closes the dialog.
 */
class SecondaryActionDialog : DialogFragment() {

    interface Listener {
        fun onSecondaryAction(item: Any?)
    }

    var listener: Listener? = null

    var item: Any? = null

    companion object {
        const val DEFAULT_CODE = 0
    }
}
