/*
 * Bridges the context-available callback to LoginActivityBase.inject() and ignores the Context;
 * the base's flag lets only the first call dispatch.
 */
package com.banking.bankinglibrary.activities;

import android.content.Context;

public final class LoginContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
  public final LoginActivityBase controller;

  public LoginContextListener(LoginActivityBase controller) {
    this.controller = controller;
  }

  @Override
  public final void onContextAvailable(Context context) {
    controller.inject();
  }
}
