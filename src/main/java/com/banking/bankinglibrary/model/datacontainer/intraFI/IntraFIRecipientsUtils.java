package com.banking.bankinglibrary.model.datacontainer.intraFI;

import java.util.ArrayList;
import java.util.List;

import session.SessionManager;

/**
 * Looks up same-bank recipients in the lists loaded into the session.
 */
public final class IntraFIRecipientsUtils {

    private IntraFIRecipientsUtils() {
    }

    /** The name the user gave the recipient with the id, or null when no loaded list holds it. */
    public static String getRecipientNickName(String recipientId) {
        SessionManager session = SessionManager.getInstance();
        List<IntraFIRecipientBaseDataContainer> recipients = new ArrayList<>();
        IntraFIRecipientsDataContainer legacy = (IntraFIRecipientsDataContainer)
                session.getDataContainer(IntraFIRecipientsDataContainer.class.getName());
        if (legacy != null) {
            recipients.addAll(legacy.recipients);
        }
        EpoxyIntraFIRecipientsResponse epoxy = (EpoxyIntraFIRecipientsResponse)
                session.getDataContainer(EpoxyIntraFIRecipientsResponse.class.getName());
        if (epoxy != null) {
            recipients.addAll(epoxy.recipients);
        }
        for (IntraFIRecipientBaseDataContainer recipient : recipients) {
            if (recipientId.equals(recipient.id)) {
                return recipient.intraFIRecipientName;
            }
        }
        return null;
    }
}
