/*
 * Hosts the eBill enrollment fragment declared in its layout, with the eBill title, an up arrow
 * and a visible menu.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.view.View;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

public class BillPayEBillEnrollmentActivity extends IFSActivityController
{
    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // The id array names the fragment that this layout declares.
        setContentLayout(R.layout.ebill_enrollment_acitivity_layout, false, new int[] { R.id.ebill_enrollment_fragment});
        actionBarWrapper.setTitle( R.string.bill_pay_ebill_label);
        actionBarWrapper.setHomeAsUp(true);
        setMenuVisibility(View.VISIBLE);
    }
}
