/*
 * Bridges the context-available callback to MCWServiceActivityBase.inject() and ignores the
 * Context; that base's constructor registers one instance per activity.
 */
package com.banking.bankinglibrary.activities;

import android.content.Context;

public final class MCWServiceContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
  public final MCWServiceActivityBase controller;

  public MCWServiceContextListener(MCWServiceActivityBase controller) {
    this.controller = controller;
  }

  @Override
  public final void onContextAvailable(Context context) {
    controller.inject();
  }
}
