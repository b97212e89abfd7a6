/*
 * Creates alternate credentials with method type 1 (POST). The body is the serialized info object,
 * and the URL path carries the FIID and customer id exactly as stored, appended to the base URL.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.AlternateCredentialsInfoObj;
import com.banking.bankinglibrary.utils.Utils;

import handler.AlternateCredentialsResponseHandler;
import handlers.ResponseHandler;

/**
 * This class is responsible for the POST call to the alternate Credentials Service
 * 
 * @see GatewayServiceRequest
 * 
 */
public class AlternateCredentialsRequest extends GatewayServiceRequest {

    /**
     * Default constructor
     */
	public AlternateCredentialsRequest()
	{
		setMethodType( 1 );
	}

	@Override
    public String getRequestBody() throws Exception {
		// mBaseInfoObj must hold an AlternateCredentialsInfoObj, or the cast throws
		// ClassCastException before anything is serialized.
		AlternateCredentialsInfoObj request = (AlternateCredentialsInfoObj) mBaseInfoObj ;
		
		serialize( request ) ;
        Utils.isTestEnvironment() ;
        // The request body is whatever serialize returns for the info object.
        return serialize(request);
	}	

	@Override
	public ResponseHandler getResponseHandler(String response) {
		return new AlternateCredentialsResponseHandler();
	}

	@Override
	public String getURL() 
	{
		AlternateCredentialsInfoObj request = (AlternateCredentialsInfoObj) mBaseInfoObj;
		// Unlike the delete request, this one uses the FIID without formatFiid.
		String pRequestURL = Utils.getFormattedString(R.string.alternate_credentials_url,
									request.getFIID(), 
									request.getFICustomerId()); 
		pRequestURL = mStrBaseUrl + pRequestURL;
		return pRequestURL;
	}

}
