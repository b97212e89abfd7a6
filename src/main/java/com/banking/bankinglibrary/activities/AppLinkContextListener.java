/*
 * Bridges the context-available callback to AppLinkActivityBase.inject() and ignores the Context;
 * the base's dispatched flag makes repeat calls harmless.
 */
package com.banking.bankinglibrary.activities;

import android.content.Context;

public final class AppLinkContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
  public final AppLinkActivityBase controller;

  public AppLinkContextListener(AppLinkActivityBase controller) {
    this.controller = controller;
  }

  @Override
  public final void onContextAvailable(Context context) {
    controller.inject();
  }
}
