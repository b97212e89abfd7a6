/*
 * Builds PulsateRequestManager instances for dependency injection. The three providers are stored
 * when the factory is made. Each get() then pulls one Application, one OkHttpClient and one
 * PulsateRequestInterceptor and hands them to newInstance.
 */
package com.obvora.internal.data.network;

import android.app.Application;

import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class PulsateRequestManager_Factory implements Provider<PulsateRequestManager> {
  private final Provider<Application> mApplicationProvider;

  private final Provider<OkHttpClient> mOkHttpClientProvider;

  private final Provider<PulsateRequestInterceptor> mInterceptorProvider;

  public PulsateRequestManager_Factory(Provider<Application> mApplicationProvider,
      Provider<OkHttpClient> mOkHttpClientProvider,
      Provider<PulsateRequestInterceptor> mInterceptorProvider) {
    this.mApplicationProvider = mApplicationProvider;
    this.mOkHttpClientProvider = mOkHttpClientProvider;
    this.mInterceptorProvider = mInterceptorProvider;
  }

  @Override
  public PulsateRequestManager get() {
    // Every provider is called again on each get() and nothing is kept here, so two calls yield
    // two separate managers unless the providers themselves return shared objects.
    return newInstance(mApplicationProvider.get(), mOkHttpClientProvider.get(), mInterceptorProvider.get());
  }

  public static PulsateRequestManager_Factory create(Provider<Application> mApplicationProvider,
      Provider<OkHttpClient> mOkHttpClientProvider,
      Provider<PulsateRequestInterceptor> mInterceptorProvider) {
    return new PulsateRequestManager_Factory(mApplicationProvider, mOkHttpClientProvider, mInterceptorProvider);
  }

  /**
   * Builds a manager from values the caller already holds, with no providers involved. Arguments
   * pass straight to the constructor with no null checks.
   */
  public static PulsateRequestManager newInstance(Application mApplication,
      OkHttpClient mOkHttpClient, PulsateRequestInterceptor mInterceptor) {
    return new PulsateRequestManager(mApplication, mOkHttpClient, mInterceptor);
  }
}
