/*
 * Retrieves app settings with method type 2 (GET) for the session's customer. The FIID comes from
 * resources rather than from an info object. BMA headers are added only when the session enables
 * them.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.oauthauxclasses.GWSecurityException;
import com.banking.bankinglibrary.utils.Utils;
import com.intuit.security.SecureVaultException;

import java.net.UnknownHostException;
import java.util.Map;

import session.SessionManager;

import handler.AppSettingsResponseHandler;
import handlers.ResponseHandler;

/**
 * This calls retrieves the Appsetting for the customer
 * 
 * 
 * 
 */
public class AppSettingsRequest extends GatewayServiceRequest
{

	public AppSettingsRequest()
	{
		setMethodType( 2 );
	}

	@Override
	public ResponseHandler getResponseHandler(String response) 
	{
		return new AppSettingsResponseHandler();
	}

	@Override
	public String getURL() 
	{

		// The customer id is read from the SessionManager singleton, so the session must be
		// populated before this URL is built.
		String pRequestURL = Utils.getFormattedString(R.string.regdd_text_url, Utils.getString(R.string.fiid), SessionManager.getInstance().customerId);
				
		pRequestURL = mStrBaseUrl + pRequestURL;
		return pRequestURL;
	}

	
	@Override
	public Map<String, String> getRequestHeaders() throws UnknownHostException, GWSecurityException, SecureVaultException {
		// Both branches start from the parent headers, and BMA headers are layered on top only
		// when the flag is set.
		if (SessionManager.getInstance(). bmaEnabled )
		{
			Map<String, String> headers = super.getRequestHeaders();
			super.addBMAHeaders(headers);
			return headers;	
		}
		return super.getRequestHeaders();
	}
	
}
