/*
 * Shows the check deposit confirmation fragment from its layout under the generic success screen
 * title.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

public class CheckDepositConfirmationActivity extends IFSActivityController
{

    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);

        actionBarWrapper.setTitle(R.string.terminal_success_screen_title);
        setContentLayout(R.layout.rdc_checkdepositconfirmation_activity, false, new int[] { R.id.fragment_rdccheckdepositconfirmation });
    }

}
