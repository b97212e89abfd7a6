/*
 * Click handler that opens the send money fragment's DELIVER_SPEED dialog, passing the fragment
 * explicitly to the static showSendMoneyDialog.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.view.View;

public final class P2PDeliverSpeedClickListener implements View.OnClickListener {
    public final P2PSendMoneyFragment fragment;
    public P2PDeliverSpeedClickListener (final P2PSendMoneyFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onClick(View view) {
        P2PSendMoneyFragment.SendMoneyDialogType a2pSelectSddDialog = P2PSendMoneyFragment.SendMoneyDialogType.DELIVER_SPEED;
        P2PSendMoneyFragment.showSendMoneyDialog(fragment, a2pSelectSddDialog);
    }
}
