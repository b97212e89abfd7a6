/*
 * Confirms deletion of the scheduled transfer shown in the SRT view fragment. After closing the
 * alert, it reads the transfer's subscription id. If the id is present, it sends the delete either
 * as a DeleteScheduledTransferCommand or as a ScheduledTransferInfoObj request, as
 * Utils.useCommandApi() decides. Both paths use code 1069.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.ScheduledTransferInfoObj;
import com.banking.bankinglibrary.utils.Utils;
import com.banking.core.commands.DeleteScheduledTransferCommand;
import session.SessionManager;

public final class SRTDeleteConfirmListener implements DialogInterface.OnClickListener {
	public final SRTViewFragment fragment;
	public SRTDeleteConfirmListener(final SRTViewFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		SRTViewFragment fragment = this.fragment;
		fragment.dismissAlertDialog();
		String subscriptionId = fragment.scheduledTransfer.subscriptionId;
		// Without a subscription id nothing is sent, and the alert has already been closed.
		if (TextUtils.isEmpty(subscriptionId)) {
			return;
		}

		if (Utils.useCommandApi()) {
			// The fragment is passed to the command and also runs that command with a loading
			// message.
			final DeleteScheduledTransferCommand deleteScheduledTransferCommand = new DeleteScheduledTransferCommand(fragment.requireContext(), subscriptionId, fragment);
			fragment.executeCommand(deleteScheduledTransferCommand, R.string.loading_delete_srt_message, 1069);
		} else {
			ScheduledTransferInfoObj request = new ScheduledTransferInfoObj(1069);
			request.setFIID(Utils.formatFiid(Utils.getString(R.string.fiid)));
			request.setFICustomerId(SessionManager.getInstance().customerId);
			request.setSubscriptionId(subscriptionId);
			fragment.sendRequestOptionalLoading(request, false);
		}
	}
}
