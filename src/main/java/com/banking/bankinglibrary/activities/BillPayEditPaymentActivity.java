/*
 * Hosts the edit payment fragment named in its layout, with the edit payment title read through
 * the resource helper. The up arrow and the menu are left to the base controller.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.utils.Utils;

public class BillPayEditPaymentActivity extends IFSActivityController
{

    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        actionBarWrapper.setTitle(Utils.getResString(R.string.bill_pay_edit_payment_title));
        setContentLayout(R.layout.bill_pay_edit_payment, false, new int[] { R.id.bill_pay_edit_payment_fragment});
    }
}
