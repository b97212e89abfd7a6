/*
 * Records whether the customer accepted an e-sign disclosure. The body wraps the info object in a
 * Disclosures root holding one disclosure element, serialized through Simple XML annotations. No
 * constructor sets the method type; getURL chooses it, so getURL must run before the method type
 * is read.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.BaseInfoObj;
import com.banking.bankinglibrary.model.request.beans.ESignDisclosureInfoObj;
import com.banking.bankinglibrary.utils.Utils;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import handlers.ResponseHandler;
import handlers.StatusResponseHandler;

public class ESignDisclosureRequest extends GatewayServiceRequest {

    @Override
    public String getRequestBody() throws Exception {
        ESignDisclosureInfoObj infoObj = (ESignDisclosureInfoObj) mBaseInfoObj;
        return serialize(new Disclosures(infoObj));
    }

    @Override
    public String getURL() {
        ESignDisclosureInfoObj infoObj = (ESignDisclosureInfoObj) mBaseInfoObj;
        // getURL has a side effect: an existing disclosure gives method type 4 and a new one gives
        // type 1.
        if (infoObj.isExistingDisclosure()) {
            setMethodType(4);
        }
        else {
            setMethodType(1);
        }
        // The FI id and the FI customer id, both from the info object, bind in that order.
        String url = Utils.getFormatted(R.string.update_esign_disclosure_url, infoObj.getFIID(), infoObj.getFICustomerId());
        return new StringBuilder().append(mStrBaseUrl).append(url).toString();
    }

    @Override
    public ResponseHandler getResponseHandler(String a_mediaType) {
        return new StatusResponseHandler();
    }

    /**
     * Maps each field to a child element: fiId, type, updateDate and status. All four are marked
     * not required, so a null value does not make serialization fail.
     */
    @Root(name = "disclosure", strict = false)
    public static class DisclosureObj {

        @Element(name = "fiId", required = false)
        private String mFIID;

        @Element(name = "type", required = false)
        private String mType;

        @Element(name = "updateDate", required = false)
        private String mUpdatedDate;

        @Element(name = "status", required = false)
        private String mStatus;

        private DisclosureObj(String a_fiId, boolean a_hasAccepted, String a_type, String a_updatedDate) {
            mFIID = a_fiId;
            mType = a_type;
            mUpdatedDate = a_updatedDate;
            // Acceptance is written as a one-letter flag: true gives "Y" and false gives "N".
            mStatus = a_hasAccepted ? "Y" : "N";
        }
    }

    /**
     * The root element carries the fiCustomer v2 namespace. The private constructor means only
     * getRequestBody builds it, from the current info object.
     */
    @Namespace(reference = "http://schema.example/domain/banking/fiCustomer/v2")
    @Root(name = "Disclosures", strict = false)
    public static class Disclosures extends BaseInfoObj {

        @Element(name = "disclosure")
        private DisclosureObj disclosureObj;

        private Disclosures(ESignDisclosureInfoObj a_infoObj) {
            // The FI id, acceptance flag, disclosure type and update date are copied into the
            // single nested element.
            disclosureObj = new DisclosureObj(a_infoObj.getFIID(), a_infoObj.hasAccepted(), a_infoObj.getDisclosureType(), a_infoObj.getUpdatedDate());
        }
    }
}
