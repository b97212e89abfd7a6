/*
 * Click handler for the from-account field. It records the from-field analytics state first, then
 * opens the send money dialog of type FROM_ACCOUNT.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.view.View;

import com.banking.bankinglibrary.analytics.IfsAppState;
import tracking.AnalyticsTracker;

public final class P2PFromAccountClickListener implements View.OnClickListener {

    public final P2PSendMoneyFragment fragment;

    public P2PFromAccountClickListener(final P2PSendMoneyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {// from account clicked
        AnalyticsTracker.track(IfsAppState.TRACK_POPMONEY_SEND_MONEY_FROM_FIELD_UPDATED);
        P2PSendMoneyFragment.showSendMoneyDialog(this.fragment, P2PSendMoneyFragment.SendMoneyDialogType.FROM_ACCOUNT);
    }
}
