/*
 * Hosts the fragment for an overnight check's payment address, loaded from its layout, with the
 * matching title, an up arrow and a visible menu.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.view.View;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

public class BillPayExpeditedCheckPaymentAddressActivity extends IFSActivityController
{
    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentLayout(R.layout.bill_pay_expedited_check_payment_address_acitivity_layout, false,
                new int[] { R.id.bill_pay_expedited_check_payment_address_fragment });
        // The title is set by resource id here, while some sibling screens resolve it first
        // through the string helper.
        actionBarWrapper.setTitle(R.string.bill_pay_expedited_payments_overnight_check_address_title);
        actionBarWrapper.setHomeAsUp(true);
        setMenuVisibility(View.VISIBLE);
    }
}
