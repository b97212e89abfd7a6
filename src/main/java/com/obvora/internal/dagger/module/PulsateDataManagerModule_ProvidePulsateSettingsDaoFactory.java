/*
 * Builds PulsateSettingsDao objects on request: get() takes a PulsateAppDatabase from the injected
 * provider and passes it, with the stored module, to the static helper, where the module
 * constructs the DAO and a null result is rejected.
 */
package com.obvora.internal.dagger.module;

import dagger.internal.Preconditions;


import com.obvora.internal.data.room.PulsateAppDatabase;
import com.obvora.internal.data.room.settings.PulsateSettingsDao;

import javax.inject.Provider;
public final class PulsateDataManagerModule_ProvidePulsateSettingsDaoFactory implements Provider<PulsateSettingsDao> {
  private final PulsateDataManagerModule module;

  /**
   * Never read by the constructor; the database is fetched only when get() runs.
   */
  private final Provider<PulsateAppDatabase> appDatabaseProvider;

  public PulsateDataManagerModule_ProvidePulsateSettingsDaoFactory(
          PulsateDataManagerModule module, Provider<PulsateAppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  /**
   * Repeats the lookup and the module call each time, so whether callers share one DAO depends on
   * the provider and the module.
   */
  @Override
  public PulsateSettingsDao get() {
    return providePulsateSettingsDao(module, appDatabaseProvider.get());
  }

  public static PulsateDataManagerModule_ProvidePulsateSettingsDaoFactory create(
          PulsateDataManagerModule module, Provider<PulsateAppDatabase> appDatabaseProvider) {
    return new PulsateDataManagerModule_ProvidePulsateSettingsDaoFactory(module, appDatabaseProvider);
  }

  public static PulsateSettingsDao providePulsateSettingsDao(
          PulsateDataManagerModule instance, PulsateAppDatabase appDatabase) {
    // Static callers skip the provider. The module result goes through checkNotNullFromProvides and is returned
    // unchanged.
    PulsateSettingsDao settingsDao = instance.providePulsateSettingsDao(appDatabase);
    Preconditions.checkNotNullFromProvides(settingsDao);
    return settingsDao;
  }
}
