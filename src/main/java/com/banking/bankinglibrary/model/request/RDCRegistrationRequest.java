/*
 * Issues a GET for the customer's RDC registration, using the same registration URL resource that
 * RDCAcceptRegistrationRequest sends with PUT. getRequestHeaders starts from the base gateway
 * headers, always adds a device id header, and adds BMA headers only when the session has BMA
 * enabled.
 */
package com.banking.bankinglibrary.model.request;

import android.content.ContentResolver;
import android.provider.Settings;

import androidx.concurrent.futures.a_2;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.oauthauxclasses.GWSecurityException;
import com.banking.bankinglibrary.utils.Utils;
import com.intuit.security.SecureVaultException;

import java.net.UnknownHostException;
import java.util.Map;

import session.SessionManager;

import handlers.RDCRegistrationResponseHandler;
import handlers.ResponseHandler;

/**
 * This class is the Remote Deposit Capture Registration Request
 */
public class RDCRegistrationRequest extends GatewayServiceRequest {
	/**
	 * Constructor which defaults the method to GET
     */
	public RDCRegistrationRequest() {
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
        Map<String,String> headers = super.getRequestHeaders();

        ContentResolver contentResolver = Utils.context.getContentResolver();
        String deviceId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID);
        // ANDROID_ID can be null, so a fixed fallback keeps the device id header populated.
        if (deviceId == null) {
            deviceId = "SAMPLEAPPCLIENT";
        }

        String value = Utils.getString(R.string.rdc_device_id);
        headers.put(value, deviceId);


        // RDCTransactionRequest adds BMA headers unconditionally, but here they depend on the
        // session flag.
        if(SessionManager.getInstance().bmaEnabled){
            addBMAHeaders(headers);
        }

        return headers;
    }

	@Override
	public ResponseHandler getResponseHandler(String responsePayload) {
		return new RDCRegistrationResponseHandler();
	}

	@Override
	public String getURL() {
		// getURL reads no info object, only the institution id resource and the session customer
		// id.
		String path = Utils.getFormattedString(R.string.rdc_registration_url,
                Utils.getString(R.string.fiid),
                SessionManager.getInstance().getCustomerId());
		return a_2.f(new StringBuilder(), mStrBaseUrl, path);
	}
}
