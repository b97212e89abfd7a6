/*
 * Hosts the edit payee fragment from its layout and titles the screen with the edit payee string
 * read through the resource helper. It keeps the menu visible and records one use of the edit
 * payee feature each time the activity is created.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.view.View;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.utils.Utils;

/**
 * The Activity class that hosts the edit payee details fragment in BillPay.
 */
public class BillPayEditPayeeDetailsActivity extends IFSActivityController
{
    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        actionBarWrapper.setTitle(Utils.getResString(R.string.bill_pay_edit_payee_screen_title));
        setContentLayout(R.layout.bill_pay_edit_payee_details_activity, false, new int[] { R.id.bill_pay_edit_payee_details_fragment});
        setMenuVisibility(View.VISIBLE);
        Utils.trackFeature("edit_payee_feature");
    }
}
