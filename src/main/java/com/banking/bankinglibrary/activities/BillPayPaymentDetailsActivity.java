/*
 * Shows the payment details fragment from its layout, titled for payment details, with an up arrow
 * and a visible back control.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.view.View;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

/**
 * The Activity class that hosts the payment details fragment in BillPay.
 */
public class BillPayPaymentDetailsActivity extends IFSActivityController
{
    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);

        actionBarWrapper.setTitle(R.string.bill_pay_payment_details_title);
        actionBarWrapper.setHomeAsUp(true);
        actionBarWrapper.setBackVisibility(View.VISIBLE);
        setContentLayout(R.layout.bill_pay_payment_details_activity,
                false, new int[] { R.id.fragment_payment_details});
    }
}
