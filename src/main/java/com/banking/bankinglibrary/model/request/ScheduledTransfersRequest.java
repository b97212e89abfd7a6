/*
 * Lists scheduled transfers with a GET and shows its own loading message. The path takes the
 * institution and customer ids from the attached ScheduledTransferInfoObj, the same info type the
 * delete request uses, which also supplies a subscription id there.
 */
package com.banking.bankinglibrary.model.request;

import androidx.concurrent.futures.a_2;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.ScheduledTransferInfoObj;
import com.banking.bankinglibrary.utils.Utils;

import handlers.ResponseHandler;
import handlers.ScheduledTransfersResponseHandler;

public class ScheduledTransfersRequest extends GatewayServiceRequest {

	public ScheduledTransfersRequest() {
		// GET
		this.setMethodType(2);
        setLoadingStatusMessageId(R.string.loading_get_srt_message);
	}

	@Override
	public ResponseHandler getResponseHandler(String responsePayload) {
		return new ScheduledTransfersResponseHandler();
	}

	@Override
	public String getURL() {
        // A ScheduledTransferInfoObj must be attached before getURL runs; without one, the cast or
        // the getter calls fail.
        ScheduledTransferInfoObj infoObj = (ScheduledTransferInfoObj) this.mBaseInfoObj;
		String path = Utils.getFormattedString(R.string.get_scheduled_transfers_url,
                infoObj.getFIID(), infoObj.getFICustomerId());

		return a_2.f(new StringBuilder(), mStrBaseUrl, path);
	}

}
