/*
 * Applies the delivery speed picked from a dialog list: the speed is stored on the fragment, its
 * view refreshed and the dialog closed.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.banking.bankinglibrary.model.datacontainer.p2p.P2PTransferSpeed;

public final class TransferSpeedItemClickListener
        implements AdapterView.OnItemClickListener {
    public final Dialog dialog;
    public final P2PSendMoneyFragment fragment;

    public TransferSpeedItemClickListener(P2PSendMoneyFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // position indexes transferSpeeds directly, so the list must show that same list in that
        // order; otherwise the wrong speed is taken or an IndexOutOfBoundsException follows.
        final P2PTransferSpeed data = this.fragment.transferSpeeds.get(position);
        this.fragment.deliverySpeed = data.getDeliverySpeed();
        this.fragment.updateDeliverySpeedView();
        dialog.dismiss();
    }
}
