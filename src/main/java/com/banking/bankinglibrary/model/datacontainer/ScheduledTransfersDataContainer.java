/*
 * Holds the scheduled transfer rows in a list that starts empty; the getter returns the field
 * itself, so callers fill or clear it in place.
 */
package com.banking.bankinglibrary.model.datacontainer;

import com.banking.bankinglibrary.viewmodel.ScheduledTransferViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The customer's scheduled (recurring) transfers (ScheduledTransfersRequest).
 */
public class ScheduledTransfersDataContainer {

    private List<ScheduledTransferViewModel> scheduledTransfers = new ArrayList<>();

    public List<ScheduledTransferViewModel> getScheduledTransfers() {
        return scheduledTransfers;
    }
}
