package app.core;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.banking.bankinglibrary.R;

import java.text.DateFormat;
import java.util.Date;

import contracts.DialogEventListener;
import t3.ActionBarCallbacks;

/**
 * Builds the app's message and progress dialogs. A message dialog's buttons report to
 * {@link #listener}: the positive button sends the primary action id (the dialog id when there is
 * none) and the negative button, shown for a secondary action, sends that action id (the logout
 * confirmation's Cancel only closes it). A screen
 * that leaves on close sets {@link #callback}, whose onBack runs after the positive button.
 */
public final class AlertDialogFactory {

    private static final AlertDialogFactory INSTANCE = new AlertDialogFactory();

    public DialogEventListener listener;
    public ActionBarCallbacks callback;

    private AlertDialogFactory() {}

    public static AlertDialogFactory getInstance() {
        return INSTANCE;
    }

    /**
     * The dialog that a screen asks for by id: the logout confirmation (101), which Cancel closes; the loading
     * dialog (102), the loading message id's text (a string resource) without buttons; any other id a message
     * dialog with the title and message. A time stamp error also shows the device's current date and time,
     * which the user can compare with the real one.
     */
    public AlertDialog createDialog(final int id, String title, String message, int loadingMessageId,
            final int primaryActionId, boolean isTimeStampError, final int secondaryActionId, Context context) {
        if (id == 102) {
            return createLoadingDialog(new AlertDialog.Builder(context),
                    context.getString(loadingMessageId > 0 ? loadingMessageId : R.string.Please_wait), context);
        }
        if (id == 101) {
            title = context.getString(R.string.logout_keyword);
            message = context.getString(R.string.logout_confirm_message);
        }
        StringBuilder text = new StringBuilder(message == null ? "" : message);
        if (isTimeStampError) {
            text.append("\n\n").append(DateFormat.getDateTimeInstance().format(new Date()));
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(text)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (listener != null) {
                        listener.onDialogAction(primaryActionId != -1 ? primaryActionId : id);
                    }
                    if (callback != null) {
                        callback.onBack();
                    }
                });
        if (id == 101) {
            builder.setNegativeButton(android.R.string.cancel, null);
        } else if (secondaryActionId != -1) {
            builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                if (listener != null) {
                    listener.onDialogAction(secondaryActionId);
                }
            });
        }
        return builder.create();
    }

    public AlertDialog createErrorDialog(int id, String title, String message, int loadingMessageId,
            int primaryActionId, boolean isTimeStampError, int secondaryActionId, Context context) {
        return createDialog(id, title, message, loadingMessageId, primaryActionId, isTimeStampError,
                secondaryActionId, context);
    }

    /** A dialog with a spinner and the message, which the user cannot dismiss. */
    public AlertDialog createDialog(AlertDialog.Builder builder, String message, Context context) {
        int padding = Math.round(24 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        text.setPadding(padding, 0, 0, 0);
        layout.addView(text);
        return builder.setView(layout).setCancelable(false).create();
    }

    public AlertDialog createProgressDialog(AlertDialog.Builder builder, String message, Context context) {
        return createDialog(builder, message, context);
    }

    public AlertDialog createLoadingDialog(AlertDialog.Builder builder, String message, Context context) {
        return createDialog(builder, message, context);
    }
}
