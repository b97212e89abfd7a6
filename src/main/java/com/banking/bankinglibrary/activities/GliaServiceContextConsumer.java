package com.banking.bankinglibrary.activities;

import android.content.ContextWrapper;

import java.util.function.Consumer;

import screensharing.ScreenSharingRequest;
import ui.DispatchRunnable;

/**
 * Consumer that keeps a context reference: the live-help session's requests to share the screen
 * are answered on the visitor code screen (DispatchRunnable kind 1).
 */
public final class GliaServiceContextConsumer implements Consumer {
  public final ContextWrapper context;

  public GliaServiceContextConsumer(ContextWrapper context) {
    this.context = context;
  }

  @Override
  public final void accept(Object event) {
    if (event instanceof ScreenSharingRequest && context instanceof GliaVisitorCodeActivity) {
      ((GliaVisitorCodeActivity) context).runOnUiThread(new DispatchRunnable(1, context, event));
    }
  }
}
