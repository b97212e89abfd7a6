/*
 * Builds the signed request that trades a user's name and password for an access token.
 * getRequestHeaders starts from the parent headers and reads the consumer key and secret from an
 * open crypto vault. It collects the OAuth and xoauth parameters in a sorted map, signs them with
 * net.oauth using HMAC-SHA1 or HMAC-SHA256, and stores the resulting string under the
 * authorization header key. The URL from getURL is the one that gets signed, so mStrBaseUrl must
 * be set before headers are built. When a recent guest-login link exists, landing-page headers are
 * added as well.
 */
package com.banking.bankinglibrary.model.request;

import androidx.appcompat.widget.b1_2;
import androidx.appcompat.widget.k_2;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.AccessTokenInfoObj;
import com.banking.bankinglibrary.oauthauxclasses.GWSecurityException;
import com.banking.bankinglibrary.oauthauxclasses.SignatureMethodType;
import com.banking.bankinglibrary.utils.Utils;
import com.intuit.security.SecureVaultException;

import app.core.LastUnauthorisedLink;
import app.core.QuickLinkUtils;

import vault.CryptoHelper;
import vault.ServiceLocator;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import signing.AuthHeaderGenerator;

import kotlinx.coroutines.z_2;

import net.oauth.OAuthProblemException;

import handler.AccessTokenResponseHandler;
import handlers.ResponseHandler;

/**
 * @see MFABaseRequest
 */
public class AccessTokenRequest extends MFABaseRequest
{
    public AccessTokenRequest()
    {
        // The switch in getRequestHeaders maps method type 1 to POST, so POST is also the verb
        // that gets signed.
        setMethodType( 1 );
    }

    @Override
	public Map<String, String> getRequestHeaders() throws UnknownHostException, GWSecurityException, SecureVaultException
    {
        Map<String, String> headers = super.getRequestHeaders();
		AccessTokenInfoObj pInfoObj = (AccessTokenInfoObj) mBaseInfoObj;

		CryptoHelper cryptoHelper = ServiceLocator.getCryptoHelper(k_2.h0());
		// Both consumer credentials come from this vault. A closed vault fails with
		// SecureVaultException before any parameter is built.
		if (!cryptoHelper.isOpen())
        {
			throw new SecureVaultException("Secure Vault Not Open", null);
		}

		String userName = pInfoObj.getUserName();
		String password = pInfoObj.getPassword();
		String fiid = Utils.formatFiid(Utils.getString(R.string.fiid));
		String appToken;
		String consumerKey;
		String consumerSecret;

		consumerKey = cryptoHelper.getValue(z_2.g());
		consumerSecret = cryptoHelper.getValue(z_2.i());
		appToken = AuthHeaderGenerator.appToken;

		String realm = AuthHeaderGenerator.realm;

        SignatureMethodType type = SignatureMethodType.HMAC_SHA_1;
        if ( Utils.useSha256Signature() )
        {
            type = SignatureMethodType.HMAC_SHA_256;
        }
		String methodName = type.getMethodName();

		String url = getURL();
		String nonce = AuthHeaderGenerator.generateNonce();
		String version = "1.0";
		// Seconds since the epoch as text, by integer division: 12345678 ms gives "12345".
		String timestamp = System.currentTimeMillis() / 1000 + "";

		// Build the request parameters
		String oauthSignature = "";
		// A TreeMap keeps its keys sorted, so the list built below receives the entries in
		// alphabetical order, for example oauth_consumer_key before xoauth_fid.
		Map<String, String> extractedRequestParams = new TreeMap<String, String>();
		String sortedQuery = "";

		extractedRequestParams.put("oauth_nonce", nonce);
		extractedRequestParams.put("oauth_version", version);
		extractedRequestParams.put("oauth_signature_method", methodName);
		// A null or blank credential is left out rather than sent empty. A name of "  " trims to
		// length 0 and is skipped, and the password follows the same rule.
		if (userName != null && userName.trim().length() > 0)
        {
			extractedRequestParams.put("xoauth_username", userName);
		}
		if (password != null && password.trim().length() > 0)
        {
			extractedRequestParams.put("xoauth_password", password);
		}
		extractedRequestParams.put("xoauth_fid", fiid);
		extractedRequestParams.put("xoauth_app_token", appToken);
		extractedRequestParams.put("oauth_timestamp", timestamp);
		extractedRequestParams.put("oauth_consumer_key", consumerKey);

		AuthHeaderGenerator.prepareParameters(null, null, extractedRequestParams);

		ArrayList<Map.Entry<String, String>> reqParams = new ArrayList<Map.Entry<String, String>>();

		for (Map.Entry<String, String> requestParam : extractedRequestParams.entrySet())
        {
			reqParams.add(requestParam);
		}

		// The message is built with an empty method string. The real HTTP verb is passed
		// separately to generateSignature below.
		net.oauth.OAuthMessage messageCopy = new net.oauth.OAuthMessage("", url, reqParams);
		try 
        {
			String method = null;
			// Any code outside 1 to 4 falls back to POST, which matches the code set in the
			// constructor.
			switch (getMethodType()) 
            {
		        case 2:
		        	method = "GET";
		        	break;

		        case 1:
		        	method = "POST";
		        	break;

		        case 3:
		        	method = "DELETE";
		        	break;

		        case 4:
		        	method = "PUT";
		        	break;

                default:
                    method = "POST";
			}

			// The consumer secret is the signing key, and the token secret is passed as an empty
			// string.
			oauthSignature = AuthHeaderGenerator.generateSignature(method, messageCopy, consumerSecret, "");

			// Add the signature to the message parameters
			net.oauth.OAuth.Parameter signatureParameter = new net.oauth.OAuth.Parameter("oauth_signature", oauthSignature);
			// The signature is added only after signing, so it is not one of the signed
			// parameters.
			messageCopy.addParameter(signatureParameter);

			sortedQuery = messageCopy.getAuthorizationHeader(AuthHeaderGenerator.realm);
		} 
        catch (OAuthProblemException e) 
        {
			// OAuth and I/O failures are both rethrown as GWSecurityException, one of the types
			// this method declares.
			throw new GWSecurityException(e);
		} 
        catch (IOException e) 
        {
			throw new GWSecurityException(e);
		}

        String authHeaderString = sortedQuery;
        headers.put(Utils.getString( R.string.authorization ), authHeaderString);

    	// Add the x-gl-landing-page header for Guest Login 
        if (QuickLinkUtils.hasRecentUnauthorisedLink()) 
        {
        	// The link's token goes in the landing-page header, and the app id header is always
        	// "CMA".
        	LastUnauthorisedLink link = QuickLinkUtils.getLastUnauthorisedLink();
			headers.put(Utils.getString(R.string.gl_landing_page), link.token);
        	headers.put(Utils.getString(R.string.gl_appid), "CMA");
        }
        
		return headers;
	}

	@Override
	public ResponseHandler getResponseHandler(String response)
	{
		// The response text is not inspected, and each call returns a new handler.
		return new AccessTokenResponseHandler();
	}

	@Override
	public String getURL() 
	{
		// The builder starts with the base URL and is passed along with the endpoint resource and
		// the formatted fiid. The string returned here is both the request URL and the URL signed
		// in getRequestHeaders.
		StringBuilder builder = new StringBuilder().append(mStrBaseUrl);
		String pURL = b1_2.c(R.string.retrieve_access_token,
				new Object[]{Utils.formatFiid(Utils.getString(R.string.fiid))}, builder);
		
		return pURL;
	}

}
