package prompts

import androidx.fragment.app.DialogFragment

/**
 * A dialog offering one action on an item; its button closes the dialog and hands the item to
 * the listener.
 */
class PrimaryActionDialog : DialogFragment() {

    interface Listener {
        fun onPrimaryAction(item: Any?)
    }

    var listener: Listener? = null

    var item: Any? = null

    companion object {
        const val DEFAULT_CODE = 0
    }
}
