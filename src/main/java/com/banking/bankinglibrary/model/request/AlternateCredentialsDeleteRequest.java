/*
 * Deletes one alternate credential with method type 3, which the AccessTokenRequest switch maps to
 * DELETE. The credential is addressed by FIID, customer id and credential id in the URL path,
 * appended to the base URL.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.AlternateCredentialsDeleteInfoObj;
import com.banking.bankinglibrary.utils.Utils;

import handler.AlternateCredentialsDeleteResponseHandler;
import handlers.ResponseHandler;

/**
 * The DELETE call to the alternate credentials service.
 * @see GatewayServiceRequest
 */
public class AlternateCredentialsDeleteRequest extends GatewayServiceRequest
{
	public AlternateCredentialsDeleteRequest()
	{
		setMethodType( 3 );
	}
	
	@Override
	public ResponseHandler getResponseHandler(String response) 
	{
		return new AlternateCredentialsDeleteResponseHandler();
	}

	@Override
	public String getURL() 
	{
		AlternateCredentialsDeleteInfoObj req = (AlternateCredentialsDeleteInfoObj) mBaseInfoObj;

        // A null credential id is replaced by an empty string, so an empty segment is formatted in
        // its place.
        String alternateCredId = "";
        if ( req.getmAlternateCredentialId() != null ){
        	alternateCredId = req.getmAlternateCredentialId();
        }

        // Only the FIID goes through formatFiid here; the customer id and credential id are used
        // as stored.
        String pRequestURL = Utils.getFormattedString(R.string.alternate_credentials_delete_url,
                                    Utils.formatFiid(req.getFIID()),
                                    req.getFICustomerId(),
                                    alternateCredId);

		pRequestURL = mStrBaseUrl + pRequestURL;
		return pRequestURL;
	}

}
