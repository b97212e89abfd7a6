/*
 * Fetches account details for one customer with method type 2, which the AccessTokenRequest switch
 * maps to GET. The URL path carries the info object's FIID and customer id. Headers extend the
 * parent's with an optional no-cache directive and, when the session has BMA enabled, with BMA
 * headers chosen by the info object's retail-TIN flag. The response handler is given the same
 * customer id.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.AccountDetailsInfoObj;
import com.banking.bankinglibrary.oauthauxclasses.GWSecurityException;
import com.banking.bankinglibrary.utils.Utils;
import com.intuit.security.SecureVaultException;

import java.net.UnknownHostException;
import java.util.Map;

import session.SessionManager;

import handler.AccountDetailsResponseHandler;
import handlers.ResponseHandler;

/**
 * This class is responsible for requesting the Account details of the
 * customer.
 * 
 */
public class AccountDetailsRequest extends GatewayServiceRequest
{
	/**
	 * Set only by the one-argument constructor. When true, each header build asks for a no-cache
	 * response.
	 */
	private boolean mIsClearCacheRequest;

	public AccountDetailsRequest()
	{
		setMethodType(2);
	}
	
	public AccountDetailsRequest(boolean isRefreshRequest) 
	{
		setMethodType( 2 );
		this.mIsClearCacheRequest = isRefreshRequest;
	}
	
	
	private Map<String, String> addExtraHeaders(Map<String, String> headers)
	{
		// The cast runs on every call, even when BMA is off, so mBaseInfoObj must hold an
		// AccountDetailsInfoObj or a ClassCastException follows.
		AccountDetailsInfoObj request = (AccountDetailsInfoObj) mBaseInfoObj;
    	if ( this.mIsClearCacheRequest )
        {
    		headers.put( Utils.getString( R.string.cache_control ), Utils.getString( R.string.no_cache ) );
    	}

    	if (SessionManager.getInstance(). bmaEnabled )
    	{
    		boolean istinselected = request.isRetailTinSelected();
    		addBMAHeaders(headers, istinselected);
    	}
		return headers;	
	}
	
	@Override
	public Map<String, String> getRequestHeaders() throws UnknownHostException, GWSecurityException, SecureVaultException 
	{
		Map<String, String> headers = super.getRequestHeaders();

		headers = addExtraHeaders(headers);
		return headers;
	}

	@Override
	public String getURL() 
	{
		// Get the request
		AccountDetailsInfoObj request = (AccountDetailsInfoObj) mBaseInfoObj;
		
		// The FIID is inserted exactly as stored, without formatFiid.
		String pURL = Utils.getFormattedString(R.string.accounts_detail_url, 
								request.getFIID(), 
								request.getFICustomerId()	);
		pURL = mStrBaseUrl + pURL;
		
		return pURL;
	}

	@Override
	public ResponseHandler getResponseHandler(String response) 
	{
		AccountDetailsResponseHandler handler = new AccountDetailsResponseHandler();
		
		AccountDetailsInfoObj obj = (AccountDetailsInfoObj) mBaseInfoObj;
		
		// The handler takes its customer id from the same info object used for the URL, so the
		// request and the response handling refer to the same customer.
		handler.fiCustomerId = obj.getFICustomerId();
		
		return handler;
	}
}
