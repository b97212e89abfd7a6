/*
 * Hosts the payee options fragment from its layout, titles it with the payee details string and
 * leaves the menu visible.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.view.View;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

/**
 * The Activity class that hosts the payee options fragment in BillPay.
 */
public class BillPayPayeeOptionsActivity extends IFSActivityController
{
    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);

        actionBarWrapper.setTitle( R.string.bill_pay_payee_details_screen_title);

        setContentLayout(R.layout.bill_pay_payee_options_activity, false, new int[] { R.id.bill_pay_payee_options_fragment});

        setMenuVisibility(View.VISIBLE);
    }
}
