/*
 * Supplies the Retrofit object made by the module's provideBaseRetrofit. That method takes no
 * arguments, so this factory holds no providers, and each get call is a single module call.
 */
package com.obvora.internal.dagger.module;

import dagger.internal.Preconditions;


import javax.inject.Provider;
import retrofit2.Retrofit;

public final class PulsateBaseNetworkModule_ProvideBaseRetrofitFactory implements Provider {
  private final PulsateBaseNetworkModule module;

  public PulsateBaseNetworkModule_ProvideBaseRetrofitFactory(PulsateBaseNetworkModule module) {
    this.module = module;
  }

  @Override
  public Retrofit get() {
    return provideBaseRetrofit(module);
  }

  public static PulsateBaseNetworkModule_ProvideBaseRetrofitFactory create(
      PulsateBaseNetworkModule module) {
    return new PulsateBaseNetworkModule_ProvideBaseRetrofitFactory(module);
  }

  public static Retrofit provideBaseRetrofit(PulsateBaseNetworkModule instance) {
    // The module's result is passed through checkNotNullFromProvides before it is returned.
    Retrofit retrofit = instance.provideBaseRetrofit();
    // A null result ends here with NullPointerException and never reaches callers.
    Preconditions.checkNotNullFromProvides(retrofit);
    return retrofit;
  }
}
