package com.banking.bankinglibrary.model.datacontainer.intraFI;

/**
 * A same-bank recipient as the newer transfers API answers it.
 */
public class EpoxyIntraFIRecipientResponse extends IntraFIRecipientBaseDataContainer {
}
