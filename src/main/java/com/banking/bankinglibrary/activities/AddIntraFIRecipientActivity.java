/*
 * Sends the recipient form through the session's request pipeline and waits for the answer as a
 * NetworkEventListener. addRecipient queues a request and NetworkService runs it. onNetworkEvent
 * then either returns the new recipient or shows an error dialog, leaving the form open for
 * another try.
 */
package com.banking.bankinglibrary.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.interfaces.NetworkEventListener;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.datacontainer.intraFI.IntraFIRecipientDataContainer;
import com.banking.bankinglibrary.model.request.beans.IntraFIAddRecipientInfoObj;
import com.banking.bankinglibrary.services.NetworkService;
import com.banking.bankinglibrary.utils.Utils;

import session.SessionManager;

/**
 * Adds a same-bank recipient from its account number and its owner's last name; the new
 * recipient's id goes back to the transfer screen (result 3, ADD_INTRA_FI_RECIPIENT_ID_KEY).
 */
public class AddIntraFIRecipientActivity extends IFSActivityController implements NetworkEventListener {

    /**
     * The request in flight; onNetworkEvent needs its id to unregister, so it is set before any
     * answer can arrive.
     */
    public IntraFIAddRecipientInfoObj request;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.add_intra_fi_recipient_activity, false, null);
        actionBarWrapper.setTitle(R.string.intra_fi_add_recipient);
        actionBarWrapper.setHomeAsUp(true);
        findViewById(R.id.intra_fi_recipient_add).setOnClickListener(v -> addRecipient());
        // The screen hosts no fragment, so a headless one answers the toolbar's Log Out.
        addSessionFragment(R.id.dynamic_content);
    }

    public final void addRecipient() {
        request = new IntraFIAddRecipientInfoObj();
        request.accountNumber = ((TextView) findViewById(R.id.intra_fi_recipient_account_number)).getText().toString().trim();
        request.lastName = ((TextView) findViewById(R.id.intra_fi_recipient_last_name)).getText().toString().trim();
        request.nickName = ((TextView) findViewById(R.id.intra_fi_recipient_nickname)).getText().toString().trim();
        // The listener is registered and the request stored before the service starts, so both are
        // in place when the service looks the request up by id and answers.
        SessionManager.getInstance().registerListener(request.getRequestId(), this);
        SessionManager.getInstance().addRequest(request, request.getRequestId());
        startService(new Intent(this, NetworkService.class).putExtra("requestId", request.getRequestId()));
    }

    @Override
    public final void onNetworkEvent(Message message) {
        // Unregistered first on every answer, so one request reports to this screen once.
        SessionManager.getInstance().unregisterListener(request.getRequestId());
        if (message.arg1 == 2002) {
            // On success the recipient comes from the session's data container, not from the
            // message.
            IntraFIRecipientDataContainer recipient = (IntraFIRecipientDataContainer) SessionManager.getInstance()
                    .getDataContainer(IntraFIRecipientDataContainer.class.getName());
            setResult(3, new Intent().putExtra("ADD_INTRA_FI_RECIPIENT_ID_KEY", recipient.id));
            finish();
        } else {
            // Other outcomes look up the stored error by arg2; without one, the generic
            // backend-error text is shown, and OK only closes the dialog.
            ErrorDataContainer error = SessionManager.getInstance().getError(message.arg2);
            new AlertDialog.Builder(this).setTitle(R.string.AlertTitle_Sorry)
                    .setMessage(error != null ? error.getErrorMessage() : Utils.getString(R.string.AlertMessage_BackendServerError))
                    .setPositiveButton(R.string.AlertButton_OK, null).show();
        }
    }
}
