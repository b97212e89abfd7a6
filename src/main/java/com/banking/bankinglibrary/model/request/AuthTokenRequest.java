package com.banking.bankinglibrary.model.request;

import androidx.appcompat.widget.b1_2;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.AuthTokenInfoObj;
import com.banking.bankinglibrary.oauthauxclasses.GWSecurityException;
import com.banking.bankinglibrary.utils.Utils;
import com.intuit.security.SecureVaultException;

import app.core.LastUnauthorisedLink;
import app.core.QuickLinkUtils;

import java.net.UnknownHostException;
import java.util.Map;

import handler.AuthTokenResponseHandler;
import handlers.ResponseHandler;

/**
 * This class is responsible for holding enough information for us to generate a
 * correct request
 * 
 * @see MFABaseRequest
 */
public class AuthTokenRequest extends MFABaseRequest 
{
	/**
	 * Default constructor. This initializes the HTTP Method called for this
	 * class to POST.
	 */
	public AuthTokenRequest( ) 
	{
		// Calls the parent constructor first, then sets method type 1, which is POST.
		super();
		setMethodType(1);
	}
	
	@Override
	public ResponseHandler getResponseHandler(String response) 
	{
		return new AuthTokenResponseHandler();
	}

	@Override
	public String getRequestBody() throws Exception 
	{
		// The body is the serialized auth token info object.
		return (serialize((AuthTokenInfoObj) mBaseInfoObj));
	}	
	
	@Override
	public Map<String, String> getRequestHeaders() throws UnknownHostException, GWSecurityException, SecureVaultException 
	{

		Map<String, String> headers = super.getRequestHeaders();
		// remove the statehandle header
		headers.remove(Utils.getString( R.string.intuit_ifs_statehandle ) );

    	// Add the x-gl-landing-page header for Guest Login 
        if (QuickLinkUtils.hasRecentUnauthorisedLink()) 
        {
        	// The guest login headers need the last unauthorised link, and its token is read
        	// without a null check.
        	LastUnauthorisedLink link = QuickLinkUtils.getLastUnauthorisedLink();
        	headers.put(Utils.getString( R.string.gl_landing_page ), link.token);
        	headers.put(Utils.getString( R.string.gl_appid ), "CMA");
        }
        
		return headers;
	}
	
	@Override
	public String getURL() 
	{
		// The URL is the base URL plus the v5 auth token path, with the formatted FIID filled in.
		StringBuilder builder = new StringBuilder().append(mStrBaseUrl);
		String pURL = b1_2.c(R.string.retrieve_auth_token_v5,
			new Object[]{Utils.formatFiid(Utils.getString( R.string.fiid))}, builder);
		
		return pURL;
	}
	
}
