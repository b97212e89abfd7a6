/*
 * Supplies a Retrofit instance meant for the New Relic feature, built by PulsateNewRelicModule
 * from three inputs: a base OkHttpClient, an existing Retrofit and a Gson instance. get() pulls
 * one value from each provider and hands them, with the stored module, to the static
 * providePulsateNewRelicRetrofit, which lets the module combine them and then checks the result.
 */
package com.obvora.internal.features.newrelic.dagger;

import dagger.internal.Preconditions;


import com.google.gson.Gson;

import javax.inject.Provider;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class PulsateNewRelicModule_ProvidePulsateNewRelicRetrofitFactory implements Provider {
  private final PulsateNewRelicModule module;

  private final Provider<OkHttpClient> baseClientProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Gson> gsonProvider;

  public PulsateNewRelicModule_ProvidePulsateNewRelicRetrofitFactory(PulsateNewRelicModule module,
      Provider<OkHttpClient> baseClientProvider, Provider<Retrofit> retrofitProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.baseClientProvider = baseClientProvider;
    this.retrofitProvider = retrofitProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Retrofit get() {
    // Arguments are evaluated left to right, so the providers run in the order client, Retrofit,
    // Gson; an exception from any one stops the later ones.
    return providePulsateNewRelicRetrofit(module, baseClientProvider.get(), retrofitProvider.get(), gsonProvider.get());
  }

  public static PulsateNewRelicModule_ProvidePulsateNewRelicRetrofitFactory create(
      PulsateNewRelicModule module, Provider<OkHttpClient> baseClientProvider,
      Provider<Retrofit> retrofitProvider, Provider<Gson> gsonProvider) {
    return new PulsateNewRelicModule_ProvidePulsateNewRelicRetrofitFactory(module, baseClientProvider, retrofitProvider, gsonProvider);
  }

  /**
   * How the three inputs are combined is decided entirely by the module's method; this wrapper
   * only forwards them and throws a NullPointerException if the module returns null.
   */
  public static Retrofit providePulsateNewRelicRetrofit(PulsateNewRelicModule instance,
      OkHttpClient baseClient, Retrofit retrofit, Gson gson) {
    Retrofit newRelicRetrofit = instance.providePulsateNewRelicRetrofit(baseClient, retrofit, gson);
    // The result goes through checkNotNullFromProvides before it is returned.
    Preconditions.checkNotNullFromProvides(newRelicRetrofit);
    return newRelicRetrofit;
  }
}
