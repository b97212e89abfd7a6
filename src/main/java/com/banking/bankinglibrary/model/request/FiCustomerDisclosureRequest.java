/*
 * Updates a customer's disclosure with method type 4, putting everything that identifies it in the
 * URL: the FI id, customer id and disclosure from the info object are bound into the template. The
 * body is an FICustomer root element that carries only namespace declarations, so the info object
 * supplies the URL values and nothing to the body. FiCustomerDisclosureResponseHandler reads the
 * reply.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.BaseInfoObj;
import com.banking.bankinglibrary.model.request.beans.FiCustomerDisclosureInfoObj;
import com.banking.bankinglibrary.utils.Utils;

import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

import handlers.FiCustomerDisclosureResponseHandler;
import handlers.ResponseHandler;

public class FiCustomerDisclosureRequest extends GatewayServiceRequest {

    public FiCustomerDisclosureRequest() {
        setMethodType(4);
    }

    @Override
    public String getRequestBody() throws Exception {
        return serialize(new FICustomer());
    }

    @Override
    public String getURL() {
        FiCustomerDisclosureInfoObj infoObj = (FiCustomerDisclosureInfoObj) mBaseInfoObj;
        // Three format arguments bind in order: the FI id, the FI customer id, then the
        // disclosure.
        String url = Utils.getFormatted(R.string.update_ficustomer_disclosure_url, infoObj.getFIID(), infoObj.getFICustomerId(), infoObj.getDisclosure());
        return new StringBuilder().append(mStrBaseUrl).append(url).toString();
    }

    @Override
    public ResponseHandler getResponseHandler(String a_mediaType) {
        return new FiCustomerDisclosureResponseHandler();
    }

    /**
     * Declares one unprefixed namespace and three prefixed ones, ns2, ns3 and ns4, for the
     * FICustomer root element that the body serializes.
     */
    @NamespaceList({
        @Namespace(reference = "http://schema.example/domain/banking/fiCustomer/v2"),
        @Namespace(prefix = "ns2", reference = "http://schema.example/fs/common/v2"),
        @Namespace(prefix = "ns3", reference = "http://schema.example/domain/banking/notification/v2"),
        @Namespace(prefix = "ns4", reference = "http://schema.example/domain/banking/challengeQuestionInfo/v2")
    })
    @Root(name = "FICustomer", strict = false)
    public static class FICustomer extends BaseInfoObj {
        // The class declares no fields of its own, and its private constructor means only
        // getRequestBody creates it.
        private FICustomer() {}
    }
}
