package app.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/** Shows simple message dialogs. */
public final class DialogUtils {

    private DialogUtils() {}

    /** Shows a dialog with the title, the message and an OK button that reports to the listener. */
    public static void showDialog(Activity activity, int title, int message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, okListener)
                .show();
    }
}
