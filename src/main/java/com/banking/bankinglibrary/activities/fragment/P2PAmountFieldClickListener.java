/*
 * Puts the P2P send money screen into amount-editing mode when the amount field is tapped. It
 * focuses the amount input and opens the soft keyboard, then adjusts the layout for either the
 * alternate or the standard style. It disables the other fields, hides the continue button, shows
 * one amount text view and tells the send money callback that editing has started.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.analytics.IfsAppState;
import com.banking.bankinglibrary.utils.Utils;
import tracking.AnalyticsTracker;

public final class P2PAmountFieldClickListener implements View.OnClickListener {

    public final P2PSendMoneyFragment fragment;

    public P2PAmountFieldClickListener(final P2PSendMoneyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {// amount field clicked
        // Track when user applies following changes to the amount field.
        AnalyticsTracker.track(IfsAppState.TRACK_POPMONEY_SEND_MONEY_AMOUNT_FIELD_UPDATED);
        P2PSendMoneyFragment fragment = this.fragment;

        fragment.amountEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) fragment.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(fragment.amountEditText, 0);
        // The alternate layout hides the amount field and its divider and left-aligns the amount
        // views. The standard layout instead shows the amount label and the grey-out overlay, if
        // that overlay exists.
        if (Utils.isAlternateLayout()) {
            if (fragment.amountDividerView != null) {
                fragment.amountDividerView.setVisibility(View.GONE);
            }

            fragment.amountFieldView.setVisibility(View
                    .GONE);
            ((RelativeLayout) fragment.findViewById(R.id.p2p_money_layout)).setGravity(Gravity.LEFT);
            fragment.amountTextView.setGravity(Gravity.LEFT);
            fragment.alternateAmountTextView.setGravity(Gravity.LEFT);
        } else {
            fragment.findViewById(R.id.p2p_amount_label).setVisibility(View.VISIBLE);
            View overlay = fragment.findViewById(R.id.p2p_send_money_greyout);
            if (overlay != null) {
                overlay.setVisibility(View.VISIBLE);
            }
        }

        // All four selector fields are disabled, so taps on them do nothing while the amount is
        // being edited.
        fragment.amountFieldView.setEnabled(false);
        fragment.recipientField.setEnabled(false);
        fragment.fromAccountField.setEnabled(false);
        fragment.deliverySpeedField.setEnabled(false);

        fragment.continueButton.setVisibility(View.GONE);
        // The alternate amount view is shown only when that option is on and the alternate amount
        // text is non-empty; otherwise the plain amount view is used.
        if (!fragment.showAlternateAmount || TextUtils.isEmpty(fragment.alternateAmount)) {
            fragment.amountTextView.setVisibility(View.VISIBLE);
        } else {
            fragment.alternateAmountTextView.setVisibility(View.VISIBLE);
        }

        fragment.sendMoneyCallback.onEditStarted();
    }
}
