/*
 * Shows a message dialog built with AlertDialog from fields that only create fills in, so a null
 * listener marks an instance that create did not make. The primary button reports onDialogAction,
 * while every other way of closing reports onDialogDismissed through onDismiss. The actionTaken
 * flag keeps the two reports apart. The optional secondary button has no handler of its own, so it
 * ends in that same dismissal report.
 */
package dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.annotation.IntDef
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.banking.core.ui.dialogs.IconDrawableType

/**
 * Message dialog of the crypto screens: an icon, a title, a summary and one or two buttons. The
 * listener learns the dialog id of the button that closed it. Its fields are set only by create, so
 * one the system recreates closes itself.
 */
class RoundedCornerDialog : DialogFragment() {

    /**
     * SOURCE retention keeps this annotation out of the bytecode; it only lets lint reject an id
     * other than 1000, 2000, 3000, 4000 or 5000.
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(1000, 2000, 3000, 4000, 5000)
    annotation class DialogRequestCodes

    /**
     * Sent back in both listener callbacks, so one listener can tell several dialogs apart.
     */
    private var dialogId = 0
    private var listener: DialogActionListener? = null
    private var icon: IconDrawableType? = null
    private var title: String? = null
    private var summary: String? = null
    private var subtext: String? = null
    private var primaryButtonText: String? = null
    private var secondaryButtonText: String? = null
    /**
     * Passed to AlertDialog.Builder as the theme; 0 there selects the context's default alert
     * dialog theme.
     */
    private var dialogStyle = 0
    /**
     * Set only by the primary button, before the dialog closes, so that onDismiss does not report
     * the same close a second time.
     */
    private var actionTaken = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        if (listener == null) {
            dismiss()
            // A Dialog must still be returned, so the plain base dialog is built and then closed
            // by the dismiss call above.
            return super.onCreateDialog(savedInstanceState)
        }
        // With subtext "Fees apply", the message becomes the summary, a blank line, then "Fees
        // apply"; with null or empty subtext it is the summary alone.
        val builder = AlertDialog.Builder(requireContext(), dialogStyle)
            .setTitle(title)
            .setMessage(if (subtext.isNullOrEmpty()) summary else "$summary\n\n$subtext")
            .setPositiveButton(primaryButtonText) { _, _ ->
                actionTaken = true
                listener?.onDialogAction(dialogId)
            }
        icon?.let { builder.setIcon(it.drawableResId) }
        // The null click handler means the button just closes the dialog, which onDismiss then
        // reports as a dismissal.
        secondaryButtonText?.let { builder.setNegativeButton(it, null) }
        return builder.create()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The flag is set before the dialog closes, so a primary-button close reports only the
        // action.
        if (!actionTaken) listener?.onDialogDismissed(dialogId)
    }

    companion object {
        fun create(
            @DialogRequestCodes dialogId: Int,
            dialogActionListener: DialogActionListener,
            icon: IconDrawableType? = null,
            customIconJsonRawFileResId: Int? = null,
            customIconSizeResId: Int? = null,
            title: String?,
            summary: String?,
            primaryButtonText: String?,
            dialogStyle: Int = 0,
            secondaryButtonText: String? = null,
            subtext: String? = null
        ) = RoundedCornerDialog().also {
            it.dialogId = dialogId
            it.listener = dialogActionListener
            it.icon = icon
            it.title = title
            it.summary = summary
            it.subtext = subtext
            it.primaryButtonText = primaryButtonText
            it.dialogStyle = dialogStyle
            it.secondaryButtonText = secondaryButtonText
        }
    }
}
