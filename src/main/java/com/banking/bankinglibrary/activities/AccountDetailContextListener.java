/*
 * Bridges the androidx context-available callback to AccountDetailActivityBase.inject() and
 * ignores the Context; that base's constructor creates one per activity.
 */
package com.banking.bankinglibrary.activities;

import android.content.Context;

public final class AccountDetailContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
  public final AccountDetailActivityBase controller;

  public AccountDetailContextListener(AccountDetailActivityBase controller) {
    this.controller = controller;
  }

  @Override
  public final void onContextAvailable(Context context) {
    controller.inject();
  }
}
