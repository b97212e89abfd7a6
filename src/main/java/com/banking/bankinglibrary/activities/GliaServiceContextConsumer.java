package com.banking.bankinglibrary.activities;

import android.content.ContextWrapper;

import java.util.function.Consumer;

/**
 * Consumer that keeps a context reference and drops every event it receives.
 */
public final class GliaServiceContextConsumer implements Consumer {
  public final ContextWrapper context;

  public GliaServiceContextConsumer(ContextWrapper context) {
    this.context = context;
  }

  @Override
  public final void accept(Object event) {
    // The received event is intentionally ignored.
  }
}
