package com.banking.bankinglibrary.model.datacontainer.intraFI;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The customer's same-bank recipients (IntraFIRecipientsRequest).
 */
public class IntraFIRecipientsDataContainer {

    public List<IntraFIRecipientDataContainer> recipients = new ArrayList<>();

    /** Two entries are the same recipient when their ids match. */
    public static boolean isSameRecipient(IntraFIRecipientDataContainer a, IntraFIRecipientDataContainer b) {
        return Objects.equals(a.id, b.id);
    }
}
