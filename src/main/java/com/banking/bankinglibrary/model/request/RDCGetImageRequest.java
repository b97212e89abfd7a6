/*
 * Fetches a stored check image with a GET. getURL builds the path from the institution id, the
 * session customer id and the check id in the RDCGetImageInfoObj, then adds a status query
 * parameter. getRequestHeaders adds a device id header and the RDC session id held in
 * SessionManager, not in the info object.
 */
package com.banking.bankinglibrary.model.request;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.Settings;

import androidx.concurrent.futures.a_2;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.RDCGetImageInfoObj;
import com.banking.bankinglibrary.oauthauxclasses.GWSecurityException;
import com.banking.bankinglibrary.utils.Utils;
import com.intuit.security.SecureVaultException;

import java.net.UnknownHostException;
import java.util.Map;

import session.SessionManager;

import handlers.RDCGetImageResponseHandler;
import handlers.ResponseHandler;

public class RDCGetImageRequest extends GatewayServiceRequest {
    private static final String GET_IMAGE_QUERY_STATUS = "status";

	public RDCGetImageRequest() {
		// Default the method to GET
		setMethodType(2);
	}
	
	@Override
	public Map<String, String> getRequestHeaders() throws UnknownHostException, GWSecurityException, SecureVaultException {
		Map<String,String> headers = super.getRequestHeaders();

        ContentResolver contentResolver = Utils.context.getContentResolver();
        String deviceId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID);
        // Settings.Secure can return null for ANDROID_ID, so a fixed fallback keeps the device id
        // header present.
        if (deviceId == null) {
            deviceId = "SAMPLEAPPCLIENT";
        }

        String rdcDeviceId = Utils.getString(R.string.rdc_device_id);
        headers.put(rdcDeviceId, deviceId);


        String rdcSessionIdValue = SessionManager.getInstance().rdcSessionId;
        // A missing or empty session id sends no header at all rather than a blank one.
        if ((rdcSessionIdValue != null) && (rdcSessionIdValue.length() > 0)) {
            String rdcSessionId = Utils.getString(R.string.rdc_session_id);
            headers.put(rdcSessionId, rdcSessionIdValue);
        }

		return headers;
	}

    @Override
    public ResponseHandler getResponseHandler(String responsePayload) {
        return new RDCGetImageResponseHandler();
    }
	
	@Override
	public String getURL() {
		
		RDCGetImageInfoObj baseObj = (RDCGetImageInfoObj) mBaseInfoObj;
		
		String path = Utils.getFormattedString(R.string.rdc_get_rdc_check_image_url,
                Utils.getString(R.string.fiid),
                SessionManager.getInstance().getCustomerId(),
                baseObj.getmRDCCheckId());

        // Uri.Builder encodes the status value and picks ? or & depending on whether the path
        // already has a query. For example, a path ending in /checks/42 with a status that prints
        // as X becomes /checks/42?status=X. getStatus() must be non-null here.
        Uri imageUri = Uri.parse(path);
        Uri.Builder uriBuilder = imageUri.buildUpon();
        uriBuilder.appendQueryParameter(GET_IMAGE_QUERY_STATUS, baseObj.getStatus().toString());
        path = uriBuilder.toString();
		
		return a_2.f(new StringBuilder(), mStrBaseUrl, path);
	}
}
