/*
 * Stages an MCW transaction for the fragment's amount and account when clicked. On success it
 * records the MCW_AT_ATM analytics state and posts MCWTransactionSavedEvent on the event bus for
 * subscribers. On failure it shows a confirmation dialog that cannot be cancelled and has only an
 * OK button.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.os.Bundle;
import android.view.View;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.analytics.IfsAppState;
import com.banking.bankinglibrary.events.DialogConfirmationEvent;
import com.banking.bankinglibrary.activities.fragment.dialogFragments.ConfirmationDialogFragment;
import com.banking.bankinglibrary.utils.Utils;
import events.MCWTransactionSavedEvent;
import tracking.AnalyticsTracker;

public final class MCWTransactionSaveListener implements View.OnClickListener {
	public final MCWFragment fragment;

  public MCWTransactionSaveListener(final MCWFragment fragment) {
    this.fragment = fragment;
  }

	@Override
	public void onClick(final View v) {
    final MCWFragment fragment = this.fragment;
    boolean succeeded = fragment.transactionStore.stageTransaction(fragment.amount, fragment.accountId);

    if (succeeded) {
      AnalyticsTracker.track(IfsAppState.MCW_AT_ATM);
      Utils.getEventBus().post(new MCWTransactionSavedEvent());
    } else {
      final String transactionSaveFailedMessage = Utils.getString(R.string.mcw_transaction_save_failed);
      final String okButtonLabel = Utils.getString(R.string.mcw_ok_dialog_btn);
      // The OK button carries a DialogConfirmationEvent built with 3, which the dialog reads from
      // the MCW_POSITIVE_EVENT argument.
      final DialogConfirmationEvent noAction = new DialogConfirmationEvent(3);
      final ConfirmationDialogFragment saveFailedDialog = new ConfirmationDialogFragment();
      Bundle args = new Bundle();
      // Every key is written, with null for the title and for the negative and neutral entries, so
      // OK is the only labelled choice.
      args.putString("MCW_TITLE", null);
      args.putString("MCW_MESSAGE", transactionSaveFailedMessage);
      args.putString("MCW_POSITIVE_LABEL", okButtonLabel);
      args.putParcelable("MCW_POSITIVE_EVENT", noAction);
      args.putString("MCW_NEGATIVE_LABEL", null);
      args.putParcelable("MCW_NEGATIVE_EVENT", null);
      args.putString("MCW_NEUTRAL_LABEL", null);
      args.putParcelable("MCW_NEUTRAL_EVENT", null);
      saveFailedDialog.setArguments(args);
      // The dialog cannot be cancelled, so pressing OK is the only way to close it.
      saveFailedDialog.setCancelable(false);
      saveFailedDialog.show(fragment.fragmentManager, "MCWFragment");
    }
	}
}
