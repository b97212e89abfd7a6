/*
 * Handles a dialog button click on the bill pay confirmation screen by closing the current dialog
 * and then asking for the scheduled payment to be cancelled. The payment id comes from the
 * SchedulePaymentConfirmationDataContainer held in the session, and the fragment's
 * sendRequestWithLoading sends the cancel request.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.DialogInterface;

import com.banking.bankinglibrary.model.datacontainer.SchedulePaymentConfirmationDataContainer;
import com.banking.bankinglibrary.model.request.beans.CancelPaymentInfoObj;
import session.SessionManager;

public final class CancelBillPayListener implements DialogInterface.OnClickListener {
    public final BillPayConfirmationFragment fragment;

    public CancelBillPayListener(BillPayConfirmationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
        this.fragment.dismissCurrentDialog();
        CancelPaymentInfoObj cancelPaymentInfoObj = new CancelPaymentInfoObj();
        SessionManager sessionManager = SessionManager.getInstance();
        SchedulePaymentConfirmationDataContainer scheduleConfirmationDataContainer = (SchedulePaymentConfirmationDataContainer)sessionManager.getDataContainer(SchedulePaymentConfirmationDataContainer.class.getName());
        // When the session has no confirmation container, the dialog still closes but no cancel
        // request is sent.
        if (scheduleConfirmationDataContainer != null) {
            cancelPaymentInfoObj.setPayment(scheduleConfirmationDataContainer.getPayment().getPaymentId());
            this.fragment.sendRequestWithLoading(cancelPaymentInfoObj);
        }

    }
}
