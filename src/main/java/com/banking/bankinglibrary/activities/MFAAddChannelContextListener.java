/*
 * Bridges the context-available callback to MFAAddChannelActivityBase.inject() and ignores the
 * Context; that base's constructor registers one instance per activity.
 */
package com.banking.bankinglibrary.activities;

import android.content.Context;

public final class MFAAddChannelContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
  public final MFAAddChannelActivityBase controller;

  public MFAAddChannelContextListener(MFAAddChannelActivityBase controller) {
    this.controller = controller;
  }

  @Override
  public final void onContextAvailable(Context context) {
    controller.inject();
  }
}
