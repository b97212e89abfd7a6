/*
 * Hosts the manage eBill fragment from its layout under the eBill title. Unlike the enrollment
 * screen, it sets no up arrow or menu visibility and leaves both to the base controller.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.utils.Utils;

/**
 * The Activity class that hosts the manage eBill fragment in BillPay.
 */
public class BillPayManageEBillActivity extends IFSActivityController
{
    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        actionBarWrapper.setTitle(Utils.getResString(R.string.bill_pay_ebill_title));
        setContentLayout(R.layout.bill_pay_manage_ebill, false, new int[]{R.id.bill_pay_manage_ebill_fragment});
    }
}
