/*
 * Bridges the context-available callback to PushNotificationLandingBase.inject() and ignores the
 * Context; that base's constructor registers one instance, and its flag makes repeat calls
 * harmless.
 */
package com.banking.bankinglibrary.activities;

import android.content.Context;

public final class PushNotificationContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
  public final PushNotificationLandingBase controller;

  public PushNotificationContextListener(PushNotificationLandingBase controller) {
    this.controller = controller;
  }

  @Override
  public final void onContextAvailable(Context context) {
    controller.inject();
  }
}
