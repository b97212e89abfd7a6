/*
 * Shows the payee history fragment from its layout, with the history title, an up arrow and a
 * visible back control.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.view.View;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

public class BillPayPayeeHistoryActivity extends IFSActivityController
{
    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);

        actionBarWrapper.setTitle(R.string.bill_pay_payee_history_title);
        actionBarWrapper.setHomeAsUp(true);
        actionBarWrapper.setBackVisibility(View.VISIBLE);
        setContentLayout(R.layout.bill_pay_payee_history_activity, false,
                new int[] { R.id.fragment_payee_history});
    }
}
