/*
 * Posts a fixed query for active payees. getRequestBody builds a fresh PayeeQuery whose status is
 * always ACTIVE, and the URL is the base URL plus a path read from resources.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.BaseInfoObj;
import com.banking.bankinglibrary.utils.Utils;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

import handlers.PayeeResponseHandler;
import handlers.ResponseHandler;

public class PayeeRequest extends BillPayBaseRequest {
	/**
	 * This is resolved once when the class is initialised, so the string resources must be
	 * reachable before the class is first used.
	 */
	private static final String PAYEE_URL = Utils.getString(R.string.payees_url);


	public PayeeRequest() {
		// POST
		this.setMethodType(1);
    }

    @Override
    public String getRequestBody() throws Exception {
        PayeeQuery payeeQuery = new PayeeQuery();
        return this.serialize(payeeQuery);
    }

	@Override
	public ResponseHandler getResponseHandler(String responsePayload) {
		return new PayeeResponseHandler();
	}

	@Override
	public String getURL() {
		return mStrBaseUrl + PAYEE_URL;
	}

	/**
	 * This Payee Query bean used along with the Request body of
	 * the {@link PayeeRequest}. This bean bean gets serialized into
	 * XML File.
     */
	@Root(name = "PayeeQuery", strict = false)
	@Namespace(reference="http://www.paymentvendor.example/payment/cdm/v1")
	@SuppressWarnings("unused")
	public static class PayeeQuery extends BaseInfoObj {

		@Element(name = "status")
        @Path("filter")
		private String mStatus;
		
		/**
		 * Constructor.
		 */
        private PayeeQuery() {
            mStatus = "ACTIVE";
        }

	}
}
