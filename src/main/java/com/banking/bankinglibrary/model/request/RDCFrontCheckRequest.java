package com.banking.bankinglibrary.model.request;

import androidx.concurrent.futures.a_2;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.BaseInfoObj;
import com.banking.bankinglibrary.model.request.beans.RDCCheckInfoObj;
import com.banking.bankinglibrary.oauthauxclasses.GWSecurityException;
import com.banking.bankinglibrary.utils.Utils;
import com.google.gson.FieldAttributes;
import com.google.gson.GsonBuilder;
import com.google.gson.ExclusionStrategy;
import com.intuit.security.SecureVaultException;

import java.net.UnknownHostException;
import java.util.Map;

import session.SessionManager;

import handlers.RDCFrontCheckResponseHandler;
import handlers.ResponseHandler;

/**
 * This class is the Remote Deposit Capture Front Check Request this is used
 * to automate the process for retrieving the From account name and account
 * number
 */
public class RDCFrontCheckRequest extends GatewayServiceRequest {
	/**
	 * Constructor which defaults the method to POST
     */
	public RDCFrontCheckRequest() {
		// Default the method to POST
		setMethodType(1);
		setContentType("application/json");
    }

	@Override
	public String getRequestBody() throws Exception {
		// The info object's own fields are the JSON body, so subclasses sending a different type
		// still pass through this cast; the request bookkeeping of BaseInfoObj stays out.
		RDCCheckInfoObj baseObj = (RDCCheckInfoObj)mBaseInfoObj;
		return new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
			@Override
			public boolean shouldSkipField(FieldAttributes field) {
				return field.getDeclaringClass() == BaseInfoObj.class;
			}

			@Override
			public boolean shouldSkipClass(Class<?> type) {
				return false;
			}
		}).create().toJson(baseObj);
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
		// Parent headers first, then BMA headers only when the session flag is set, then the
		// optional session id.
		Map<String,String> headers = super.getRequestHeaders();

        // Add BMA headers if BMA is enabled
        if (SessionManager.getInstance().bmaEnabled) {
            addBMAHeaders(headers);
        }

		RDCCheckInfoObj checkInfoObj = (RDCCheckInfoObj)mBaseInfoObj;

		// extract the RDC Session ID from the info object and add it to
		// the header if it has a value
        String rdcSessionIdValue = checkInfoObj.getRDCSessionId();
        // A null or empty session id leaves the header out instead of sending a blank value.
        if ((rdcSessionIdValue != null) && (rdcSessionIdValue.length() > 0)) {
            String rdcSessionId = Utils.getString(R.string.rdc_session_id);
            headers.put(rdcSessionId, rdcSessionIdValue);
        }
		
		return headers;
	}

	@Override
	public ResponseHandler getResponseHandler(String responsePayload) {
		return new RDCFrontCheckResponseHandler();
	}

	@Override
	public String getURL() {
		RDCCheckInfoObj checkInfoObj = (RDCCheckInfoObj)mBaseInfoObj;
		
		// Arguments fill the format in order: fiid, session customer id, then the account id from
		// the info object.
		String path = Utils.getFormattedString(R.string.rdc_image_process_url,
                Utils.getString(R.string.fiid),
                SessionManager.getInstance().getCustomerId(),
                checkInfoObj.getAccountId());
		
		return a_2.f(new StringBuilder(), mStrBaseUrl, path);
	}
}
