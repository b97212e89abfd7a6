package com.banking.bankinglibrary.activities;

import com.banking.bankinglibrary.helper.GliaService;

import java.util.function.Consumer;

/**
 * Consumer that keeps a service reference: the end of the live-help session stops the service that
 * kept it.
 */
public final class GliaServiceConsumer implements Consumer {
  public final Object service;

  public GliaServiceConsumer(Object service) {
    this.service = service;
  }

  @Override
  public final void accept(Object event) {
    ((GliaService) service).stopForeground(true);
    ((GliaService) service).stopSelf();
  }
}
