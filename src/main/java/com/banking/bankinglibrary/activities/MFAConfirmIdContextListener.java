/*
 * Bridges the context-available callback to inject() on the held MfaConfirmIdBaseActivity, passing
 * on nothing from the Context it receives.
 */
package com.banking.bankinglibrary.activities;

import android.content.Context;

public final class MFAConfirmIdContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
  public final MfaConfirmIdBaseActivity controller;

  public MFAConfirmIdContextListener(MfaConfirmIdBaseActivity controller) {
    this.controller = controller;
  }

  @Override
  public final void onContextAvailable(Context context) {
    controller.inject();
  }
}
