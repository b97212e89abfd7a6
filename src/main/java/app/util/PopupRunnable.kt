/*
 * Shows an AlertDialog when run, usually posted to the UI thread; the untyped constructor values
 * are cast to their real types inside run(). Only num 0 does anything, and other values make run()
 * a no-op.
 */
package app.util

import android.app.Activity

import androidx.appcompat.app.AlertDialog

import com.banking.bankinglibrary.activities.fragment.MiscDialogListener

internal class PopupRunnable(
    private val context: Any,
    private val type: Any,
    private val category: Any,
    private val bundle: Any,
    private val num: Int
): Runnable {
    override fun run() {
        when (num) {
            0 -> {
                val alert: AlertDialog.Builder =
                    AlertDialog.Builder(context as Activity)
                // The casts throw ClassCastException if the wrong types were passed: context must
                // be an Activity, and type, category and bundle must be Strings.
                alert.setTitle(type as String)
                // An empty category string leaves the dialog with a title and no message.
                if ((category as String).isNotEmpty()) {
                    alert.setMessage(category)
                }
                var str = bundle as String

                alert.setPositiveButton(
                    str,
                    MiscDialogListener(alert, 3)
                )
                alert.create().show()
            }
        }
    }
}
