/*
 * Closes the dialog and then calls setRest on the quick-balance settings fragment. The button
 * index is ignored, so any button does this.
 */
package com.banking.bankinglibrary.activities.fragment;

public final class QuickBalanceDialogClickListener implements android.content.DialogInterface.OnClickListener {
  public final com.banking.bankinglibrary.activities.fragment.QuickBalanceSettingsFragment fragment;

  public QuickBalanceDialogClickListener(com.banking.bankinglibrary.activities.fragment.QuickBalanceSettingsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(android.content.DialogInterface dialogInterface, int i) {
    dialogInterface.dismiss();
    fragment.setRest();
  }
}
