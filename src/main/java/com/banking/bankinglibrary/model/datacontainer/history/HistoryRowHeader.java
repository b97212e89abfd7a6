package com.banking.bankinglibrary.model.datacontainer.history;

import com.banking.bankinglibrary.model.datacontainer.epoxy.HistoryItem;

/**
 * A section header row of the transaction history (for example "Pending"); it has no transaction.
 */
public class HistoryRowHeader extends HistoryItem {

    private final String header;

    public HistoryRowHeader(String header) {
        super(null);
        this.header = header;
    }

    public String getHeader() {
        return header;
    }
}
