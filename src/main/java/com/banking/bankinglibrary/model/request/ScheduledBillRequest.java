package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.BaseInfoObj;
import com.banking.bankinglibrary.utils.Utils;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

import handlers.ResponseHandler;
import handlers.ScheduledBillResponseHandler;

/**
 * This request retrieves all of the scheduled bills that are to be payed
 */
public class ScheduledBillRequest extends BillPayBaseRequest {
	/**
	 * Resolved once when the class loads, so the string resource must be available before first
	 * use.
	 */
	private static final String BILL_URL = Utils.getString(R.string.get_scheduled_bill_url);


	public ScheduledBillRequest() {
		// POST
		this.setMethodType(1);
    }

    @Override
    public String getRequestBody() throws Exception {
        // The body ignores the info object; each call sends the same three-status filter.
        PaymentQuery paymentQuery = new PaymentQuery();
        return this.serialize(paymentQuery);
    }

	@Override
	public ResponseHandler getResponseHandler(String responsePayload) {
		return new ScheduledBillResponseHandler();
	}

	@Override
	public String getURL() {
		return mStrBaseUrl + BILL_URL;
	}

	/**
	 * This PaymentQuery bean bean used along with the Request body of
	 * the {@link ScheduledBillRequest}. This bean bean gets serialized into
	 * XML File.
     */
	@Root(name = "PaymentQuery", strict = false)
	@Namespace(reference="http://www.paymentvendor.example/payment/cdm/v1")
	public static class PaymentQuery extends BaseInfoObj {

		/**
		 * Inline means each Status is written as a sibling status element inside filter, with no
		 * wrapping list element.
		 */
		@ElementList(entry="status", inline=true)
        @Path("filter")
		private ArrayList<Status> mStatus;
		
		/**
		 * Constructor.
         */
        public PaymentQuery() {
            // The query matches bills in the pending, scheduled or in-process states; order here
            // is the order written into the XML.
            mStatus = new ArrayList<Status>();
            mStatus.add(new Status("PENDING"));
            mStatus.add(new Status("SCHEDULED"));
            mStatus.add(new Status("IN_PROCESS"));
        }

	}

	@Root(name = "status", strict = false)
	public static class Status {

		private String mState;

		/**
		 * Constructor.
		 */
        public Status (String state) {
            mState = state;
        }

		/**
		 * @return The state of this {@link Status}
		 */
		@Text
		@SuppressWarnings("unused")
		public String getState() {
			return mState;
		}
	}
}
