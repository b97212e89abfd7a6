package com.banking.bankinglibrary.model.request;

import androidx.appcompat.widget.b1_2;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.AuthTokenAlternateInfoObj;
import com.banking.bankinglibrary.oauthauxclasses.GWSecurityException;
import com.banking.bankinglibrary.utils.Utils;
import com.intuit.security.SecureVaultException;

import app.core.LastUnauthorisedLink;
import app.util.PreferenceStore;
import app.core.QuickLinkUtils;

import vault.SecureStore;
import vault.ServiceLocator;

import java.net.UnknownHostException;
import java.util.Map;

import kotlinx.coroutines.z_2;

import handler.AuthTokenResponseHandler;
import handlers.ResponseHandler;

/**
 *
 * This class is responsible for holding enough information for us to generate a correct request
 *
 * @see MFABaseRequest
 */
public class AuthTokenAlternateRequest extends MFABaseRequest
{
	/**
	 * Default constructor. This initializes the HTTP Method called for this class to POST.
     */
	public AuthTokenAlternateRequest()
	{
		setMethodType( 1 );
	}
	
	@Override
	public ResponseHandler getResponseHandler(String response)
	{
		return new AuthTokenResponseHandler();
	}

    @Override
    public String getRequestBody() throws Exception
    {
        AuthTokenAlternateInfoObj request = (AuthTokenAlternateInfoObj ) mBaseInfoObj ;

        serialize( request ) ;
        Utils.isTestEnvironment() ;
        // Only this serialize result is sent as the body; the earlier call and the environment
        // check do not change it.
        return serialize( request );
    }

    @Override
	public Map<String, String> getRequestHeaders() throws UnknownHostException, GWSecurityException, SecureVaultException
	{
		Map<String,String> headers = super.getRequestHeaders();		

		// remove the statehandle header
		headers.remove(Utils.getString( R.string.intuit_ifs_statehandle ) );

		// If the login was done through finger print, then add the 
		// di_consumerkey header.
		if (PreferenceStore.getString(z_2.n())
				.equals("fingerprint_login")) 
		{
			SecureStore store = ServiceLocator.getService(SecureStore.class);
			String di_consumerkey = store.getValue(z_2
					.f());
			headers.put("di_consumerkey", di_consumerkey);
		}

    	// Add the x-gl-landing-page header for Guest Login 
        if (QuickLinkUtils.hasRecentUnauthorisedLink()) 
        {
        	// For guest login, the headers carry the last unauthorised link's token and a fixed
        	// app id.
        	LastUnauthorisedLink link = QuickLinkUtils.getLastUnauthorisedLink();
        	headers.put(Utils.getString( R.string.gl_landing_page ), link.token);
        	headers.put(Utils.getString( R.string.gl_appid ), "CMA");
        }
        
		return headers;
	}
	
	@Override
	public String getURL()
	{
		// This value is overwritten below, and only the base URL plus the v5 path is returned.
		String pURL = Utils.getFormattedString(R.string.retrieve_auth_token_v5, Utils.formatFiid(Utils.getString(R.string.fiid)));
		Utils.isTestEnvironment();
		StringBuilder builder = new StringBuilder().append(mStrBaseUrl);
		pURL = b1_2.c(R.string.retrieve_auth_token_v5,
				new Object[]{Utils.formatFiid(Utils.getString( R.string.fiid))}, builder);
		
		return pURL;
	}

}
