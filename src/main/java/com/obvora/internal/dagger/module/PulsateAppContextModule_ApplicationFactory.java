package com.obvora.internal.dagger.module;

import dagger.internal.Preconditions;

import android.app.Application;


import javax.inject.Provider;
/**
 * Exposes the Application held by a PulsateAppContextModule as a provider. get and the static
 * application method both defer to the same module, so every call is answered by that module's
 * application method.
 */
public final class PulsateAppContextModule_ApplicationFactory implements Provider {
  private final PulsateAppContextModule module;

  public PulsateAppContextModule_ApplicationFactory(PulsateAppContextModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    return application(module);
  }

  /**
   * Takes the Application from the module. The value is passed through checkNotNullFromProvides before it is
   * returned.
   */
  public static Application application(PulsateAppContextModule instance) {
    Application application = instance.application();
    Preconditions.checkNotNullFromProvides(application);
    return application;
  }

  public static PulsateAppContextModule_ApplicationFactory create(PulsateAppContextModule module) {
    // Only stores the module; the module is read when get runs.
    return new PulsateAppContextModule_ApplicationFactory(module);
  }
}
