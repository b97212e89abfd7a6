package com.banking.bankinglibrary.activities;

import android.content.Context;

/**
 * Forwards the context-available callback to the login controller for injection.
 */
public final class LoginContextListener implements d.b_2 {
  public final LoginActivityBase controller;

  public LoginContextListener(LoginActivityBase controller) {
    this.controller = controller;
  }

  @Override
  public final void a(Context context) {
    controller.inject();
  }
}
