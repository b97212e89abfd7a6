package com.banking.bankinglibrary.activities;

import java.util.function.Consumer;

/**
 * Consumer that keeps a service reference and drops every event it receives.
 */
public final class GliaServiceConsumer implements Consumer {
  public final Object service;

  public GliaServiceConsumer(Object service) {
    this.service = service;
  }

  @Override
  public final void accept(Object event) {
    // The received event is intentionally ignored.
  }
}
