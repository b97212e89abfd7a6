package com.banking.bankinglibrary.model.request;

import androidx.concurrent.futures.a_2;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.BaseInfoObj;
import com.banking.bankinglibrary.model.request.beans.RDCAcceptRegistrationInfoObj;
import com.banking.bankinglibrary.oauthauxclasses.GWSecurityException;
import com.banking.bankinglibrary.utils.Utils;
import com.intuit.security.SecureVaultException;

import java.net.UnknownHostException;
import java.util.Map;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

import session.SessionManager;

import handlers.RDCAcceptRegistrationResponseHandler;
import handlers.ResponseHandler;

/**
 * This class is the Remote Deposit Capture Accept Registration Request
 */
public class RDCAcceptRegistrationRequest extends GatewayServiceRequest {
	/**
	 * Constructor which defaults the method to PUT
     */
	public RDCAcceptRegistrationRequest() {
		// Default the method to PUT
		setMethodType(4);
	}

	/**
	 * The body ignores the info object and always carries a fresh registration with status OK.
	 */
	@Override
	public String getRequestBody() throws Exception {
		RdcRegistration registration = new RdcRegistration();
		return serialize(registration);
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
		// Headers are built on top of the parent's; the parent can throw the declared security and
		// host exceptions before anything is added here.
		Map<String,String> headers = super.getRequestHeaders();
		
		// Only the session id is read from the info object, but it must still be an
		// RDCAcceptRegistrationInfoObj or the cast fails.
		RDCAcceptRegistrationInfoObj regInfoObj = (RDCAcceptRegistrationInfoObj) mBaseInfoObj;

		// extract the RDC Session ID from the info object and add it to
		// the header if it has a value
        String rdcSessionIdValue = regInfoObj.getRDCSessionId();
        // A null or empty session id leaves the header out entirely rather than sending a blank
        // value.
        if ((rdcSessionIdValue != null) && (rdcSessionIdValue.length() > 0)) {
            String rdcSessionId = Utils.getString(R.string.rdc_session_id);
            headers.put(rdcSessionId, rdcSessionIdValue);
        }
		
		return headers;
	}

	@Override
	public ResponseHandler getResponseHandler(String responsePayload) {
		return new RDCAcceptRegistrationResponseHandler();
	}

	@Override
	public String getURL() {
		// Uses the same registration URL as RDCRegistrationRequest; the two differ only by method
		// (PUT here, GET there) and body.
		String path = Utils.getFormattedString(R.string.rdc_registration_url,
                Utils.getString(R.string.fiid),
                SessionManager.getInstance().getCustomerId());
		
		return a_2.f(new StringBuilder(), mStrBaseUrl, path);
	}

	/**
	 * This is the RDC Registration class that can be sent in the body of
	 * the {@link RDCAcceptRegistrationRequest}.
     */
    @Root(name = "img:Registration", strict = false)
    @NamespaceList({
        // The root name carries the img prefix directly, so both prefixes declared here must stay
        // in sync with it.
        @Namespace(prefix = "dc", reference = "http://schema.paymentvendor.example/fs/common/v3"),
        @Namespace(prefix = "img", reference = "http://schema.paymentvendor.example/domain/banking/image/v3")
    })
	public static class RdcRegistration extends BaseInfoObj {
        @Element(name= "registrationStatus", required = false)
        private String mRegistrationStatus;

		/**
		 * Constructor.
         */
        private RdcRegistration() {
            // Fixed status; the field is private with no setter, so the body always reports OK.
            mRegistrationStatus = "OK";
        }
	}
}
