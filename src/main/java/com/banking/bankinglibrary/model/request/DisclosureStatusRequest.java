/*
 * Updates a disclosure's status through the gateway with method type 4. The body is the disclosure
 * from a DisclosureStatusInfoObj, serialized, and DisclosureStatusResponseHandler reads the reply.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.DisclosureStatusInfoObj;
import com.banking.bankinglibrary.utils.Utils;

import handlers.DisclosureStatusResponseHandler;
import handlers.ResponseHandler;

public class DisclosureStatusRequest extends GatewayServiceRequest {

    public DisclosureStatusRequest() {
        setMethodType(4);
    }

    @Override
    public String getRequestBody() throws Exception {
        DisclosureStatusInfoObj infoObj = (DisclosureStatusInfoObj) mBaseInfoObj;
        return serialize(infoObj.getDisclosure());
    }

    @Override
    public String getURL() {
        DisclosureStatusInfoObj infoObj = (DisclosureStatusInfoObj) mBaseInfoObj;
        // The FI id here comes from the info object, not from string resources. It binds first,
        // and the product user GUID binds second.
        String url = Utils.getFormatted(R.string.update_disclosure_url, infoObj.getFIID(), infoObj.getProductUserGUID());
        return new StringBuilder().append(mStrBaseUrl).append(url).toString();
    }

    @Override
    public ResponseHandler getResponseHandler(String a_mediaType) {
        return new DisclosureStatusResponseHandler();
    }
}
