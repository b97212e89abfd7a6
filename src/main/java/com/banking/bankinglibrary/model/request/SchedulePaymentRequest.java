/*
 * Schedules a bill payment by POSTing the attached SchedulePaymentInfoObj as the body. The URL is
 * the base URL plus a path resolved once from resources when the class is initialised.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.SchedulePaymentInfoObj;
import com.banking.bankinglibrary.utils.Utils;

import handlers.SchedulePaymentResponseHandler;
import handlers.ResponseHandler;

/**
 * This request schedules a bill payment
 */
public class SchedulePaymentRequest extends BillPayBaseRequest {
	private static final String PAYMENT_URL = Utils.getString(R.string.scheduled_bill_payment_url);

	
	public SchedulePaymentRequest() {
		// POST
		this.setMethodType(1);
    }

    @Override
    public String getRequestBody() throws Exception {
        // Any other info object type makes this cast throw ClassCastException.
        SchedulePaymentInfoObj baseObj = (SchedulePaymentInfoObj) this.mBaseInfoObj;
        return this.serialize(baseObj);
    }

	@Override
	public ResponseHandler getResponseHandler(String responsePayload) {
		return new SchedulePaymentResponseHandler();
	}

	@Override
	public String getURL() {
		return mStrBaseUrl + PAYMENT_URL;
	}
}
