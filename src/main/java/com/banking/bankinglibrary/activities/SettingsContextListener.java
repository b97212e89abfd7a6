package com.banking.bankinglibrary.activities;

import android.content.Context;

/**
 * Forwards the context-available callback to the settings controller for injection.
 */
public final class SettingsContextListener implements d.b_2 {
  public final SettingsActivityBase controller;

  public SettingsContextListener(SettingsActivityBase controller) {
    this.controller = controller;
  }

  @Override
  public final void a(Context context) {
    controller.inject();
  }
}
