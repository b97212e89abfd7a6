/*
 * Opens the transfer screen from the transfer-detail fragment on a click, then closes the detail
 * screen through finishScreen.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.banking.bankinglibrary.activities.TransferActivity;

public final class TransferDetailClickListener implements View.OnClickListener {
  public final com.banking.bankinglibrary.activities.fragment.TransferDetailFragment fragment;

  public TransferDetailClickListener(com.banking.bankinglibrary.activities.fragment.TransferDetailFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    com.banking.bankinglibrary.activities.fragment.TransferDetailFragment fragment = this.fragment;
    Context context = fragment.context;
    // The new screen is started before finishScreen, while the fragment still has a host to start
    // it from.
    fragment.startActivity(new Intent(context, TransferActivity.class));
    fragment.finishScreen();
  }
}
