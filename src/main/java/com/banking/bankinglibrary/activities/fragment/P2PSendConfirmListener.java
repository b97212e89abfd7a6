/*
 * Handles the confirm button of the send-money dialog. When the fragment has an amount above zero
 * and a source account, the payment details are packed into a Bundle and handed to the P2P
 * activity as action 1037. In every case the dialog is then closed and the fragment's
 * send-in-progress flag is cleared.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import tracking.AnalyticsTracker;

import com.banking.bankinglibrary.analytics.IfsAppState;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PTransferSpeedEnum;
import com.banking.bankinglibrary.utils.Utils;

import java.math.BigDecimal;

public final class P2PSendConfirmListener implements View.OnClickListener {
    public final P2PSendMoneyFragment fragment;
    public final Dialog dialog;

    public P2PSendConfirmListener(
            P2PSendMoneyFragment fragment,
            Dialog dialog
    ) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(
            View view
    ) {
        AnalyticsTracker.track(IfsAppState.TRACK_POPMONEY_SEND_MONEY_CONFIRM_SCREEN_ENTRY);
        boolean canSend;
        if (this.fragment.money == null) {
            canSend = false;
        } else if (this.fragment.money.getAmount().compareTo(BigDecimal.ZERO) >= 1 && this.fragment.fromAccount != null) {
            canSend = true;
        } else {
            canSend = false;
        }

        if (canSend) {
            Utils.hideKeyboard();
            P2PTransferSpeedEnum transferSpeed = this.fragment.transferSpeed;
            Bundle bundle = new Bundle();
            bundle.putString("p2p_key_payment_fromaccountid", this.fragment.fromAccount.getId());
            bundle.putString("p2p_key_payment_amount", this.fragment.money.getAmount().toString());
            bundle.putString("p2p_key_payment_message", this.fragment.message);
            // contactToken is not null-checked, so it must be set whenever amount and account are.
            bundle.putSerializable("p2p_key_payment_tokentype", this.fragment.contactToken.getType());
            bundle.putString("p2p_key_payment_tokenid", this.fragment.contactToken.getContactTokenId());
            // The speed is read from the fragment once, before the bundle is filled.
            bundle.putSerializable("p2p_key_payment_transferspeed", transferSpeed);
            bundle.putString("p2p_key_payment_secondfactortoken", this.fragment.secondFactorToken);
            this.fragment.p2pActivity.dispatchAction(1037, bundle);
        }

        // Dismissal and the flag reset run even when nothing was dispatched.
        this.dialog.dismiss();
        this.fragment.sendInProgress = false;
    }
}
