/*
 * Bridges the context-available callback to MCWQRSetupActivityBase.inject() and ignores the
 * Context; that base's constructor registers one instance per activity.
 */
package com.banking.bankinglibrary.activities;

import android.content.Context;

public final class MCWQRSetupContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
  public final MCWQRSetupActivityBase controller;

  public MCWQRSetupContextListener(MCWQRSetupActivityBase controller) {
    this.controller = controller;
  }

  @Override
  public final void onContextAvailable(Context context) {
    controller.inject();
  }
}
