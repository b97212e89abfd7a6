/*
 * Shows a bottom-sheet progress dialog, built from a layout the caller supplies, that the user
 * cannot dismiss. onCreateView inflates the layout and binds the progress bar and saving text.
 * onViewCreated then applies the fixed false cancelable value three ways: to the fragment, to
 * touches outside the sheet, and to the sheet's ability to hide.
 */
package accountpreferences.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.banking.settings.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ProgressDialogFragment(
    private val layoutId: Int
) : BottomSheetDialogFragment() {
    lateinit var savingText: TextView
    lateinit var progressBar: View

    private val cancelable: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(layoutId, container, false)?.apply {
            // Both ids must exist in the supplied layout; if either is missing, the !! throws
            // while the view is being created.
            progressBar = findViewById<View>(R.id.progress_bar_id)!!
            savingText = findViewById<TextView>(R.id.saving_text_id)!!
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        isCancelable = cancelable

        dialog?.apply {
            setCanceledOnTouchOutside(cancelable)
            // The sheet container is looked up by id so swiping can't hide it; if no such view is
            // found, hiding keeps its default.
            window?.decorView?.findViewById<View>(com.banking.core.R.id.design_bottom_sheet)
                ?.let { bottomSheet ->
                    BottomSheetBehavior.from(bottomSheet).isHideable = cancelable
                }
        }
    }
}
