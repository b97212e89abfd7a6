package com.banking.bankinglibrary.activities;

import android.content.Context;

/**
 * Forwards the context-available callback to the confirm-id controller for injection.
 */
public final class MFAConfirmIdContextListener implements d.b_2 {
  public final MfaConfirmIdBaseActivity controller;

  public MFAConfirmIdContextListener(MfaConfirmIdBaseActivity controller) {
    this.controller = controller;
  }

  @Override
  public final void a(Context context) {
    controller.inject();
  }
}
