/*
 * Supplies a PulsateSettingsRepo whose single input is a PulsateSettingsDao taken from another
 * provider, so a repo request first resolves the DAO. The module performs the construction, and
 * the null check stops a missing repo before it reaches the caller.
 */
package com.obvora.internal.dagger.module;

import dagger.internal.Preconditions;


import com.obvora.internal.data.room.settings.PulsateSettingsDao;
import com.obvora.internal.data.room.settings.PulsateSettingsRepo;

import javax.inject.Provider;
public final class PulsateDataManagerModule_ProvidePulsateSettingsRepoFactory implements Provider<PulsateSettingsRepo> {
  private final PulsateDataManagerModule module;

  /**
   * Read on each get() call before the module runs; the factory holds no repo or DAO of its own.
   */
  private final Provider<PulsateSettingsDao> settingsDaoProvider;

  public PulsateDataManagerModule_ProvidePulsateSettingsRepoFactory(
          PulsateDataManagerModule module, Provider<PulsateSettingsDao> settingsDaoProvider) {
    this.module = module;
    this.settingsDaoProvider = settingsDaoProvider;
  }

  @Override
  public PulsateSettingsRepo get() {
    return providePulsateSettingsRepo(module, settingsDaoProvider.get());
  }

  /**
   * Stores both references as given.
   */
  public static PulsateDataManagerModule_ProvidePulsateSettingsRepoFactory create(
          PulsateDataManagerModule module, Provider<PulsateSettingsDao> settingsDaoProvider) {
    return new PulsateDataManagerModule_ProvidePulsateSettingsRepoFactory(module, settingsDaoProvider);
  }

  public static PulsateSettingsRepo providePulsateSettingsRepo(
          PulsateDataManagerModule instance, PulsateSettingsDao settingsDao) {
    // The module builds the repo first, and only then is it passed to checkNotNullFromProvides. The returned
    // reference is the one the module gave.
    PulsateSettingsRepo settingsRepo = instance.providePulsateSettingsRepo(settingsDao);
    // A null repo from the module raises a NullPointerException here.
    Preconditions.checkNotNullFromProvides(settingsRepo);
    return settingsRepo;
  }
}
