/*
 * Dialog button handler that logs the deposit-cancel user event and then cancels the dialog,
 * whichever button was pressed.
 */
package app.deposit;

import android.content.DialogInterface;

import com.alvetec.rdcframework.utility.EventManager;

/**
 * Cancel deposit listener which logs the event.
 */
public final class CancelDepositListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        EventManager.logEvent(EventManager.RDCUserEvents.submitDepositCancel);
        dialog.cancel();
    }
}
