/*
 * Dialog button handler for rejecting the disclosure: it clears the fragment's accepted flag and
 * then submits the reject code.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.DialogInterface;

import com.banking.bankinglibrary.model.request.beans.FiCustomerDisclosureInfoObj;

public final class DisclosureRejectListener implements DialogInterface.OnClickListener {
    public final DisclosureFragment fragment;

    public DisclosureRejectListener(DisclosureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The flag is set first, so it already reads false while submitDisclosure runs.
        fragment.accepted = false;
        fragment.submitDisclosure(FiCustomerDisclosureInfoObj.REJECT_DISCLOSURE);
    }
}
