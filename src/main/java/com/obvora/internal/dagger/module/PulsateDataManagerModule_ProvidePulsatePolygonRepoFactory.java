/*
 * Provides a PulsatePolygonRepo built by the module from a PulsatePolygonDao, so each repo request
 * first resolves the DAO through its own provider. The static method can also be called directly
 * when a module and a DAO are already in hand.
 */
package com.obvora.internal.dagger.module;

import dagger.internal.Preconditions;


import com.obvora.internal.data.room.polygon.PulsatePolygonDao;
import com.obvora.internal.data.room.polygon.PulsatePolygonRepo;

import javax.inject.Provider;
public final class PulsateDataManagerModule_ProvidePulsatePolygonRepoFactory implements Provider<PulsatePolygonRepo> {
  private final PulsateDataManagerModule module;

  /**
   * Queried inside every get(); this class stores no DAO or repo between calls.
   */
  private final Provider<PulsatePolygonDao> polygonDaoProvider;

  public PulsateDataManagerModule_ProvidePulsatePolygonRepoFactory(
          PulsateDataManagerModule module, Provider<PulsatePolygonDao> polygonDaoProvider) {
    this.module = module;
    this.polygonDaoProvider = polygonDaoProvider;
  }

  /**
   * The DAO lookup runs before the module call; if it throws, the module method is never reached.
   */
  @Override
  public PulsatePolygonRepo get() {
    return providePulsatePolygonRepo(module, polygonDaoProvider.get());
  }

  public static PulsateDataManagerModule_ProvidePulsatePolygonRepoFactory create(
          PulsateDataManagerModule module, Provider<PulsatePolygonDao> polygonDaoProvider) {
    return new PulsateDataManagerModule_ProvidePulsatePolygonRepoFactory(module, polygonDaoProvider);
  }

  public static PulsatePolygonRepo providePulsatePolygonRepo(
          PulsateDataManagerModule instance, PulsatePolygonDao polygonDao) {
    // The same object the module returns goes through checkNotNullFromProvides and back to the caller.
    PulsatePolygonRepo polygonRepo = instance.providePulsatePolygonRepo(polygonDao);
    Preconditions.checkNotNullFromProvides(polygonRepo);
    return polygonRepo;
  }
}
