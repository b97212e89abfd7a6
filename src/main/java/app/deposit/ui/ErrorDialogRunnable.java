/*
 * Shows an alert for the deposit history screen when run. The dialog cannot be cancelled, has a
 * caution icon tinted in the theme's warning color, and has a single OK button that only dismisses
 * it.
 */
package app.deposit.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;

import androidx.appcompat.app.AlertDialog;

import com.alvetec.rdcframework.R;
import com.alvetec.rdcframework.activities.DepositHistoryActivity;

public final class ErrorDialogRunnable implements Runnable {
    public final Context context;
    public final String message;
    public final String title;

    /**
     * The message argument is stored in the title field, and run passes that field to setMessage,
     * so the text given here appears as the dialog body.
     */
    public ErrorDialogRunnable(DepositHistoryActivity activity, String message) {
        context = activity;
        this.message = "";
        title = message;
    }

    @Override
    public final void run() {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle(message);
        alert.setMessage(title);

        ThemeColors colors = ThemeColors.InstanceHolder.INSTANCE;
        int iconColor = colors.getWarningColor(context);
        Drawable icon = ViewUtils.getTintedDrawable(context, R.drawable.rdc_caution, iconColor);
        alert.setIcon(icon);
        // With cancel disabled, back presses and outside taps do not close the dialog; only the OK
        // button does.
        alert.setCancelable(false);

        int okTitle = R.string.rdc_ok;
        alert.setPositiveButton(context.getResources().getString(okTitle), new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog errorDialog = alert.create();
        errorDialog.show();
    }
}
