/*
 * Notifies the edit-bill-payment fragment through onInputChanged after each edit to a watched
 * field. The callbacks before and during the change do not notify it.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.text.Editable;
import android.text.TextWatcher;

public final class EditBillPaymentTextWatcher implements TextWatcher {
  public final com.banking.bankinglibrary.activities.fragment.EditBillPaymentFragment fragment;

  public EditBillPaymentTextWatcher(
        com.banking.bankinglibrary.activities.fragment.EditBillPaymentFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void afterTextChanged(Editable editable) {
    // afterTextChanged fires once the Editable holds the new text, so the fragment sees current
    // values.
    this.fragment.onInputChanged();
  }

  @Override
  public final void beforeTextChanged(CharSequence s , int start , int count , int after) {
    s.toString();
  }

  @Override
  public final void onTextChanged(CharSequence s , int start , int before , int count ) {
  }
}
