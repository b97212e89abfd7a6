/*
 * Supplies the List<Interceptor> that the module assembles from the Application and a
 * PulsateRequestInterceptor. get resolves both values from their providers, the application first,
 * then calls the static providePulsateBaseInterceptors. That method asks the module and returns
 * the module's list. The interceptor's own dependencies are resolved inside
 * pulsateRequestInterceptorProvider, not here. The base client factory in this package takes a
 * Provider<List<Interceptor>> of this same type.
 */
package com.obvora.internal.dagger.module;

import dagger.internal.Preconditions;

import android.app.Application;


import com.obvora.internal.data.network.PulsateRequestInterceptor;

import java.util.List;

import javax.inject.Provider;
import okhttp3.Interceptor;

public final class PulsateBaseNetworkModule_ProvidePulsateBaseInterceptorsFactory implements Provider {
  private final PulsateBaseNetworkModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<PulsateRequestInterceptor> pulsateRequestInterceptorProvider;

  public PulsateBaseNetworkModule_ProvidePulsateBaseInterceptorsFactory(
      PulsateBaseNetworkModule module, Provider<Application> applicationProvider,
      Provider<PulsateRequestInterceptor> pulsateRequestInterceptorProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.pulsateRequestInterceptorProvider = pulsateRequestInterceptorProvider;
  }

  @Override
  public List<Interceptor> get() {
    // Both providers are asked again on every call. Any reuse of the Application, the interceptor
    // or the list depends on those providers and the module.
    return providePulsateBaseInterceptors(module, applicationProvider.get(), pulsateRequestInterceptorProvider.get());
  }

  public static PulsateBaseNetworkModule_ProvidePulsateBaseInterceptorsFactory create(
      PulsateBaseNetworkModule module, Provider<Application> applicationProvider,
      Provider<PulsateRequestInterceptor> pulsateRequestInterceptorProvider) {
    return new PulsateBaseNetworkModule_ProvidePulsateBaseInterceptorsFactory(module, applicationProvider, pulsateRequestInterceptorProvider);
  }

  public static List<Interceptor> providePulsateBaseInterceptors(PulsateBaseNetworkModule instance,
      Application application, PulsateRequestInterceptor pulsateRequestInterceptor) {
    // The list comes from the module. It is passed through checkNotNullFromProvides before it is returned, and the
    // factory never edits it.
    List<Interceptor> interceptors = instance.providePulsateBaseInterceptors(application, pulsateRequestInterceptor);
    // Only null is rejected here; an empty list passes the check and is returned as is.
    Preconditions.checkNotNullFromProvides(interceptors);
    return interceptors;
  }
}
