/*
 * Deletes one scheduled transfer with a DELETE and shows its own loading message. The institution
 * id, customer id and subscription id in the path all come from the attached
 * ScheduledTransferInfoObj, not from the session.
 */
package com.banking.bankinglibrary.model.request;

import androidx.concurrent.futures.a_2;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.ScheduledTransferInfoObj;
import com.banking.bankinglibrary.utils.Utils;

import handlers.DialogOkListener;
import handlers.ResponseHandler;

public class ScheduledTransferDeleteRequest extends GatewayServiceRequest {

	public ScheduledTransferDeleteRequest() {
		// DELETE
		this.setMethodType(3);
        setLoadingStatusMessageId(R.string.loading_delete_srt_message);
	}

	@Override
	public ResponseHandler getResponseHandler(String responsePayload) {
		return new DialogOkListener();
	}

	@Override
	public String getURL() {
        // The arguments must match the resource's placeholders in order: institution, then
        // customer, then subscription.
        ScheduledTransferInfoObj infoObj = (ScheduledTransferInfoObj) this.mBaseInfoObj;
		String path = Utils.getFormattedString(R.string.delete_scheduled_transfers_url,
                infoObj.getFIID(), infoObj.getFICustomerId(), infoObj.getSubscriptionId());

		return a_2.f(new StringBuilder(), mStrBaseUrl, path);
	}

}
