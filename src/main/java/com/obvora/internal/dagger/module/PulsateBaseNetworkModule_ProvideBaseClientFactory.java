/*
 * Supplies an OkHttpClient by handing a list of interceptors to the module's provideBaseClient.
 * get resolves that list from interceptorsProvider on each call. The client therefore reflects
 * whatever that provider returns at that moment. The factory stores no client.
 */
package com.obvora.internal.dagger.module;

import dagger.internal.Preconditions;


import java.util.List;

import javax.inject.Provider;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class PulsateBaseNetworkModule_ProvideBaseClientFactory implements Provider {
  private final PulsateBaseNetworkModule module;

  private final Provider<List<Interceptor>> interceptorsProvider;

  public PulsateBaseNetworkModule_ProvideBaseClientFactory(PulsateBaseNetworkModule module,
      Provider<List<Interceptor>> interceptorsProvider) {
    this.module = module;
    this.interceptorsProvider = interceptorsProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideBaseClient(module, interceptorsProvider.get());
  }

  public static PulsateBaseNetworkModule_ProvideBaseClientFactory create(
      PulsateBaseNetworkModule module, Provider<List<Interceptor>> interceptorsProvider) {
    return new PulsateBaseNetworkModule_ProvideBaseClientFactory(module, interceptorsProvider);
  }

  public static OkHttpClient provideBaseClient(PulsateBaseNetworkModule instance,
      List<Interceptor> interceptors) {
    // The client comes from the module. It is passed through checkNotNullFromProvides before it is returned.
    OkHttpClient client = instance.provideBaseClient(interceptors);
    // If the module returns a null client, this check throws NullPointerException, so get never
    // returns null.
    Preconditions.checkNotNullFromProvides(client);
    return client;
  }
}
