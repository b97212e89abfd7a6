/*
 * Supplies PulsateNewRelicAPI instances for dependency injection: get pulls a Retrofit from the
 * wrapped provider on every call and passes it to the constructor, so each get builds a new API
 * object. create and newInstance build the factory or an instance directly.
 */
package com.obvora.internal.features.newrelic.data.network;

import javax.inject.Provider;
import retrofit2.Retrofit;

public final class PulsateNewRelicAPI_Factory implements Provider<PulsateNewRelicAPI> {
  private final Provider<Retrofit> mRetrofitProvider;

  public PulsateNewRelicAPI_Factory(Provider<Retrofit> mRetrofitProvider) {
    this.mRetrofitProvider = mRetrofitProvider;
  }

  @Override
  public PulsateNewRelicAPI get() {
    return newInstance(mRetrofitProvider.get());
  }

  public static PulsateNewRelicAPI_Factory create(Provider<Retrofit> mRetrofitProvider) {
    return new PulsateNewRelicAPI_Factory(mRetrofitProvider);
  }

  public static PulsateNewRelicAPI newInstance(Retrofit mRetrofit) {
    return new PulsateNewRelicAPI(mRetrofit);
  }
}
