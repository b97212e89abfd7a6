package com.banking.bankinglibrary.model.datacontainer.intraFI;

/**
 * A same-bank recipient as the recipients service (IntraFIRecipientsRequest) answers it.
 */
public class IntraFIRecipientDataContainer extends IntraFIRecipientBaseDataContainer {
}
