/*
 * Reads the XML answer with Simple's Persister into the nested Destinations root. Each contactInfo
 * is then sorted into the call map or the SMS map of a new container, which replaces the session's
 * copy. The path comes from P2PBaseRequest with no extra parts.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.OOBDestinationDataContainer;
import com.banking.bankinglibrary.model.datacontainer.common.ContactInfo;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Persister;

import java.util.List;

import handlers.ResponseHandler;
import session.SessionManager;

/**
 * The numbers on file that the out-of-band check of a payment may call (VOICE) or text (SMS); the
 * XML answer is kept in the session as the OOBDestinationDataContainer, keyed by contact id.
 */
public class OOBDestinationsRequest extends P2PBaseRequest {

    public OOBDestinationsRequest() {
        super(2, R.string.p2p_oob_destinations_url);
    }

    @Override
    public ResponseHandler getResponseHandler(String contentType) {
        return new ResponseHandler() {
            @Override
            public void parse(String response) throws Exception {
                OOBDestinationDataContainer destinations = new OOBDestinationDataContainer();
                // Passing false as strict lets unknown elements be skipped. If there are no
                // contactInfo elements, contacts stays null; the loop guard then stores an empty
                // container.
                List<ContactInfo> contacts = new Persister().read(Destinations.class, response, false).contacts;
                for (int i = 0; contacts != null && i < contacts.size(); i++) {
                    // Any protocol other than VOICE, null included, goes to the SMS map. Two
                    // contacts with the same id type in one map leave only the later one.
                    ContactInfo contact = contacts.get(i);
                    ("VOICE".equals(contact.getProtocol()) ? destinations.getCallMap() : destinations.getSmsMap()).put(contact.getIDType(), contact);
                }
                SessionManager.getInstance().putDataContainer(OOBDestinationDataContainer.class.getName(), destinations);
            }
        };
    }

    @Root(name = "destinations", strict = false)
    static class Destinations {
        /**
         * inline lets contactInfo elements sit directly under destinations without a wrapping list
         * element, and required false accepts an answer with none.
         */
        @ElementList(entry = "contactInfo", inline = true, required = false)
        List<ContactInfo> contacts;
    }
}
