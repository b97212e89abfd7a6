/*
 * Watches the check deposit amount field and tests each edit against the fragment's static maximum
 * deposit amount. An amount above the limit shows a centered toast, hides the front image row on
 * phones while no front image is taken, and resets the field to 0.00. A valid amount clears the
 * field error and records whether a positive amount was entered; on tablets it also tints and
 * enables or disables the front row. Before afterTextChanged runs, onTextChanged has the fragment
 * update row visibility.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.graphics.PorterDuff;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.utils.Utils;
import androidx.core.content.ContextCompat;
import app.core.DeviceFeatures;
import app.deposit.ui.ThemeColors;

public final class ExceedMaxAmountWatcher implements TextWatcher {


	public final CheckDepositFragment amountFragment;

	public ExceedMaxAmountWatcher(CheckDepositFragment amountFragment) {
		this.amountFragment = amountFragment;
	}
	
	 @Override
	 public final void afterTextChanged(Editable s) {

         
        /*
         *  To remove spaces in text before conversion
         *
         * */
        String inputtedAmount = s.toString();
		final float maxAmount = Float.parseFloat(CheckDepositFragment.maxDepositAmount.trim());
        // Empty text counts as 0; otherwise all whitespace is stripped before parsing, so "1
        // 250.50" parses as 1250.5.
        float bufferAmount = TextUtils.isEmpty(inputtedAmount)? 0.00f : Float.parseFloat(inputtedAmount.trim().replaceAll("\\s", ""));
        boolean isInvalidAmount = false;
		// The test is strict, so an amount equal to the maximum (5000 against a 5000 limit) is
		// accepted.
		if (maxAmount < bufferAmount) {
            isInvalidAmount = true;
			Toast toast = Toast.makeText(amountFragment.hostContext(), Utils.getString(R.string.RDC_exceed_max_amount), Toast.LENGTH_SHORT);
		 	toast.setGravity(Gravity.CENTER, 0, 0);
		 	toast.show();
			if (!amountFragment.frontImageTaken) {
				if (!DeviceFeatures.isTablet()){//For phone, we manage the visibility of the front row depending on amount
					amountFragment.frontRow.setVisibility(View.GONE);
				}
			}
		} else {
			amountFragment.amountControl.setError(null);
            // Zero counts as no amount, so "0.00" leaves amountEntered false.
            amountFragment.amountEntered = bufferAmount > 0;
			if (DeviceFeatures.isTablet()){//For tablet we manage the enabled/disabled state of the front row depending on amount
				// A positive amount tints the icon with the theme color, enables the row and
				// reattaches its click listener; zero greys it and disables the row.
				if (bufferAmount > 0) {
					int color = ThemeColors.getPrimaryColor();
					amountFragment.frontImage.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
					amountFragment.frontRow.setEnabled(true);
					amountFragment.frontRow.setOnClickListener(amountFragment.frontRowClickListener);
				} else  {
					int color = ContextCompat.getColor(amountFragment.appContext, R.color.app_bg_grey);
					amountFragment.frontImage.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
					amountFragment.frontRow.setEnabled(false);
				}
			}
		}
		// The limit hint is shown after every edit, valid or not, unless there is no hint view or
		// the fragment has no maximum amount.
		if (amountFragment.maxLimitText != null && !amountFragment.maxAmountMissing) {
			amountFragment.maxLimitText.setVisibility(View.VISIBLE);
		}
		// The invalid entry is replaced with 0.00 only after the toast and row updates above have
		// run.
		if(isInvalidAmount) {
			amountFragment.amountControl.setAmount("0.00");
		}
	 }
	
	 @Override
	 public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	 }
	
	 @Override
	 public final void onTextChanged(CharSequence s, int start, int before, int count) {
		 amountFragment.updateRowVisibility();
	 }
}
