/*
 * Supplies the PulsateRequestInterceptor that the module builds from a PulsateRoomManager and a
 * PulsateUtils. get asks pulsateRoomManagerProvider, then pulsateUtilsProvider, and passes both to
 * the static providePulsateRequestInterceptor. It returns exactly what the module made. The
 * interceptors-list factory in this package takes a Provider<PulsateRequestInterceptor>, the type
 * this factory produces.
 */
package com.obvora.internal.dagger.module;

import dagger.internal.Preconditions;


import com.obvora.internal.data.network.PulsateRequestInterceptor;
import com.obvora.internal.data.room.PulsateRoomManager;
import com.obvora.internal.util.PulsateUtils;

import javax.inject.Provider;
public final class PulsateBaseNetworkModule_ProvidePulsateRequestInterceptorFactory implements Provider {
  private final PulsateBaseNetworkModule module;

  private final Provider<PulsateRoomManager> pulsateRoomManagerProvider;

  private final Provider<PulsateUtils> pulsateUtilsProvider;

  public PulsateBaseNetworkModule_ProvidePulsateRequestInterceptorFactory(
      PulsateBaseNetworkModule module, Provider<PulsateRoomManager> pulsateRoomManagerProvider,
      Provider<PulsateUtils> pulsateUtilsProvider) {
    this.module = module;
    this.pulsateRoomManagerProvider = pulsateRoomManagerProvider;
    this.pulsateUtilsProvider = pulsateUtilsProvider;
  }

  @Override
  public PulsateRequestInterceptor get() {
    // Both providers are read on every call before the module runs. If either one throws, the
    // module method is never reached.
    return providePulsateRequestInterceptor(module, pulsateRoomManagerProvider.get(), pulsateUtilsProvider.get());
  }

  public static PulsateBaseNetworkModule_ProvidePulsateRequestInterceptorFactory create(
      PulsateBaseNetworkModule module, Provider<PulsateRoomManager> pulsateRoomManagerProvider,
      Provider<PulsateUtils> pulsateUtilsProvider) {
    return new PulsateBaseNetworkModule_ProvidePulsateRequestInterceptorFactory(module, pulsateRoomManagerProvider, pulsateUtilsProvider);
  }

  public static PulsateRequestInterceptor providePulsateRequestInterceptor(
      PulsateBaseNetworkModule instance, PulsateRoomManager pulsateRoomManager,
      PulsateUtils pulsateUtils) {
    // The module's interceptor is passed through checkNotNullFromProvides before it is returned.
    PulsateRequestInterceptor interceptor = instance.providePulsateRequestInterceptor(pulsateRoomManager, pulsateUtils);
    // A null interceptor from the module is rejected here with NullPointerException.
    Preconditions.checkNotNullFromProvides(interceptor);
    return interceptor;
  }
}
