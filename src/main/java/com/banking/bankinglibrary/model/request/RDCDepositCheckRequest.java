package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.RDCDepositCheckInfoObj;
import com.banking.bankinglibrary.oauthauxclasses.GWSecurityException;
import com.banking.bankinglibrary.utils.Utils;
import com.intuit.security.SecureVaultException;

import java.net.UnknownHostException;
import java.util.Map;

/**
 * This class is the Remote Capture Deposit Check Request this is just a specific
 * subset of the {@link RDCFrontCheckRequest}
 */
public class RDCDepositCheckRequest extends RDCFrontCheckRequest {

	/**
	 * This is the constructor which defaults the method to PUT
     */
	public RDCDepositCheckRequest() {
		// Default the method to PUT
		setMethodType(4);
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
        // The cast requires an RDCDepositCheckInfoObj, although the parent's URL and body read the
        // same object as an RDCCheckInfoObj.
        RDCDepositCheckInfoObj checkInfoObj = (RDCDepositCheckInfoObj) mBaseInfoObj;
		boolean doUpload = checkInfoObj.isDoUpload();
		boolean doEvaluation = checkInfoObj.isDoEvaluation();

		// The parent's headers come first, so BMA and session id headers from RDCFrontCheckRequest
		// are already present before these two are added.
		Map<String, String> headers = super.getRequestHeaders();

		String key = Utils.getString(R.string.rdc_do_evaluatuion);
		// Booleans are sent as the strings true or false.
		String value = String.valueOf(doEvaluation);
		headers.put(key, value);

		key = Utils.getString(R.string.rdc_do_upload);
		value = String.valueOf(doUpload);
		headers.put(key, value);

		return headers;
	}
}
