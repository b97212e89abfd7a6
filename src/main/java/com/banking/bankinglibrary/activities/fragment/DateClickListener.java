package com.banking.bankinglibrary.activities.fragment;

import android.view.View;

/**
 * Opens the date picker of the bill pay fragment when the date row is clicked
 */
public final class DateClickListener implements View.OnClickListener {
    /**
     * Holds the fragment whose date picker this listener opens.
     */
    private final BillPayFragment fragment;

    public DateClickListener(BillPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The picker's range and start date come from the fragment's current business date.
        fragment.showDatePicker();
    }
}
