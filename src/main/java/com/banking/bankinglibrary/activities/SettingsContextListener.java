/*
 * Bridges the context-available callback to SettingsActivityBase.inject() and ignores the Context;
 * the base's flag lets only the first call dispatch.
 */
package com.banking.bankinglibrary.activities;

import android.content.Context;

public final class SettingsContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
  public final SettingsActivityBase controller;

  public SettingsContextListener(SettingsActivityBase controller) {
    this.controller = controller;
  }

  @Override
  public final void onContextAvailable(Context context) {
    controller.inject();
  }
}
