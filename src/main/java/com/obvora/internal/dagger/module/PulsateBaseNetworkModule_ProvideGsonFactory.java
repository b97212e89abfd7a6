/*
 * Hands out the Gson built by the module's provideGson. get differs from the static provideGson
 * only in that it uses the stored module.
 */
package com.obvora.internal.dagger.module;

import dagger.internal.Preconditions;


import com.google.gson.Gson;

import javax.inject.Provider;
public final class PulsateBaseNetworkModule_ProvideGsonFactory implements Provider {
  private final PulsateBaseNetworkModule module;

  public PulsateBaseNetworkModule_ProvideGsonFactory(PulsateBaseNetworkModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return provideGson(module);
  }

  public static PulsateBaseNetworkModule_ProvideGsonFactory create(PulsateBaseNetworkModule module) {
    return new PulsateBaseNetworkModule_ProvideGsonFactory(module);
  }

  public static Gson provideGson(PulsateBaseNetworkModule instance) {
    // The module's Gson is passed through checkNotNullFromProvides before it is returned.
    Gson gson = instance.provideGson();
    // A null Gson stops here with NullPointerException rather than reaching consumers.
    Preconditions.checkNotNullFromProvides(gson);
    return gson;
  }
}
