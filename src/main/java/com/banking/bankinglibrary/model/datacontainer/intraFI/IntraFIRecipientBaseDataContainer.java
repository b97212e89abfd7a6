package com.banking.bankinglibrary.model.datacontainer.intraFI;

import java.util.Objects;

/**
 * A same-bank transfer recipient: its id, the type of its account and the name the user gave it.
 */
public class IntraFIRecipientBaseDataContainer {

    public String id;
    public String accountType;
    public String intraFIRecipientName;

    @Override
    public int hashCode() {
        return Objects.hash(id, accountType, intraFIRecipientName);
    }
}
