package app.deposit;

import android.content.DialogInterface;

/**
 * Dialog click listener that just cancels the dialog.
 */
public final class DismissListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only closes the dialog; nothing else is done.
        dialog.cancel();
    }
}
