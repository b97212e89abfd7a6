/*
 * Copies an MCWTransaction into final fields when it is built, then writes them as an
 * InitiateInteraction XML document with Simple XML's Persister. Later changes to the transaction
 * do not reach an existing container.
 */
package com.banking.bankinglibrary.model.datacontainer.MCW;

import com.banking.bankinglibrary.mcw.MCWTransaction;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Persister;

import java.io.StringWriter;
import java.util.Locale;

/**
 * The XML body that starts the ATM interaction of a withdrawal (InitiateMCWInteractionRequest).
 */
@Root(name = "InitiateInteraction", strict = false)
public class MCWInitiateInteractionDataContainer {

    /**
     * With required = false, a null value is left out of the XML instead of failing the write.
     */
    @Element(name = "interactionId", required = false)
    private final String mInteractionId;

    @Element(name = "stagedTransactionId", required = false)
    private final String mStagedId;

    @Element(name = "amount", required = false)
    private final String mAmount;

    @Element(name = "printReceipt", required = false)
    private final boolean mPrintReceipt;

    @Element(name = "locale", required = false)
    private final String mLocale;

    public MCWInitiateInteractionDataContainer(MCWTransaction transaction) {
        mInteractionId = transaction.getInteractionId();
        mStagedId = transaction.getStagedId();
        // Locale.US keeps a dot as the decimal separator on every device, with two decimals: 12.5
        // becomes "12.50".
        mAmount = String.format(Locale.US, "%.2f", transaction.getAmount());
        mPrintReceipt = transaction.isPrintReceipt();
        // A null locale leaves the element out of the XML.
        mLocale = transaction.getLocale() != null ? transaction.getLocale().toString() : null;
    }

    /**
     * Exceptions from Persister.write are passed to the caller.
     */
    public static String serializeInitiateInteraction(MCWInitiateInteractionDataContainer container) throws Exception {
        StringWriter writer = new StringWriter();
        new Persister().write(container, writer);
        return writer.toString();
    }
}
