/*
 * Handles a pick from the account list shown in a dialog. It selects the tapped account on the
 * send-money fragment and refreshes the amount and account views only when the choice changed. It
 * then closes the dialog, reloads the transfer speeds and defaults the delivery speed to the first
 * one.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.text.Editable;
import android.view.View;

import com.banking.bankinglibrary.model.datacontainer.p2p.P2PAccountDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PTransferSpeed;

public final class P2PSendMoneyItemClickListener implements android.widget.AdapterView.OnItemClickListener {
  public final com.banking.bankinglibrary.activities.fragment.P2PSendMoneyFragment fragment;

  public final android.app.Dialog dialog;

  public P2PSendMoneyItemClickListener(
        com.banking.bankinglibrary.activities.fragment.P2PSendMoneyFragment fragment,
        android.app.Dialog dialog) {
    this.fragment = fragment;
    this.dialog = dialog;
  }

  @Override
  public final void onItemClick(android.widget.AdapterView<?> parent, View view, int position , long id) {
    // Each row's tag must hold its P2PAccountDataContainer.
    P2PAccountDataContainer item = (P2PAccountDataContainer) view.getTag();
    com.banking.bankinglibrary.activities.fragment.P2PSendMoneyFragment fragment = this.fragment;
    // The accounts are compared by reference before the selection call, so tapping the current
    // account again skips the refresh below.
    boolean differentSelectedItem = fragment.fromAccount != item;
    fragment.setSelectedAccount(item);
    if (differentSelectedItem) {
      Editable text = fragment.amountEditText.getText();
      fragment.amountEditText.setText(text);
      P2PSendMoneyFragment.onAccountChanged(fragment);
      fragment.updateAccountViews();
    }
    dialog.dismiss();
    fragment.updateTransferSpeeds();
    if (null != fragment.transferSpeeds) {
      // The first speed in the reloaded list becomes the default; get(0) throws if the list is
      // non-null but empty.
      fragment.deliverySpeed = ((P2PTransferSpeed) fragment.transferSpeeds.get(0)).getDeliverySpeed();
    }
    fragment.updateDeliverySpeedView();
  }
}
