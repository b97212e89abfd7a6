package com.banking.bankinglibrary.model.datacontainer.intraFI;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The customer's same-bank recipients from the newer transfers API.
 */
public class EpoxyIntraFIRecipientsResponse {

    public List<EpoxyIntraFIRecipientResponse> recipients = new ArrayList<>();

    /** Two entries are the same recipient when their ids match. */
    public static boolean matchesRecipient(EpoxyIntraFIRecipientResponse a, EpoxyIntraFIRecipientResponse b) {
        return Objects.equals(a.id, b.id);
    }
}
