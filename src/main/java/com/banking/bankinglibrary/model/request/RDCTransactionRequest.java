package com.banking.bankinglibrary.model.request;

import androidx.concurrent.futures.a_2;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.RDCTransactionInfoObj;
import com.banking.bankinglibrary.oauthauxclasses.GWSecurityException;
import com.banking.bankinglibrary.utils.Utils;
import com.intuit.security.SecureVaultException;

import java.net.UnknownHostException;
import java.util.Map;

import session.SessionManager;

import handlers.RDCTransactionResponseHandler;
import handlers.ResponseHandler;

/**
 * This class is the Remote Deposit Capture Transaction Request
 */
public class RDCTransactionRequest extends GatewayServiceRequest {

	/**
	 * Constructor which defaults the method to GET
     */
	public RDCTransactionRequest() {
		// Default the method to GET
		setMethodType(2);
	}

	/**
	 * @return the request headers
	 * @throws UnknownHostException
	 * @throws GWSecurityException
     * @throws SecureVaultException
	 * @see {@link GatewayServiceRequest#getRequestHeaders}
     */
    @Override
    public Map<String, String> getRequestHeaders() throws UnknownHostException,
            GWSecurityException, SecureVaultException
    {
        // Order matters only where keys clash: later puts replace parent values for the same key.
        Map<String,String> headers = super.getRequestHeaders();

        RDCTransactionInfoObj baseObj = (RDCTransactionInfoObj) mBaseInfoObj;

		// extract the RDC Session ID from the info object and add it to
		// the header if it has a value
        String rdcSessionIdValue = baseObj.getRDCSessionId();
        // A null or empty session id leaves the header out rather than sending it blank.
        if ((rdcSessionIdValue != null) && (rdcSessionIdValue.length() > 0)) {
            String rdcSessionId = Utils.getString(R.string.rdc_session_id);
            headers.put(rdcSessionId, rdcSessionIdValue);
        }

        // Added regardless of the session's bmaEnabled flag, unlike the front check and
        // registration requests.
        addBMAHeaders(headers);

        return headers;
    }

    @Override
    public ResponseHandler getResponseHandler(String responsePayload) {
        return new RDCTransactionResponseHandler();
    }

    @Override
    public String getURL() {
    	// Only the fiid and customer id shape the path; the info object supplies just the session
    	// id header.
    	String path = Utils.getFormattedString(R.string.rdc_get_rdc_check_history_url,
                Utils.getString(R.string.fiid),
                SessionManager.getInstance().getCustomerId());
		return a_2.f(new StringBuilder(), mStrBaseUrl, path);
	}
}
