/*
 * Supplies PulsateAppDatabase by passing the Application from applicationProvider to the module's
 * provideAppDatabase. The beacon DAO and beacon logs DAO factories in this package each take a
 * Provider<PulsateAppDatabase> and call get on it. How often a database is requested therefore
 * depends on how often this get runs and on what the module does.
 */
package com.obvora.internal.dagger.module;

import dagger.internal.Preconditions;

import android.app.Application;


import com.obvora.internal.data.room.PulsateAppDatabase;

import javax.inject.Provider;
public final class PulsateDataManagerModule_ProvideAppDatabaseFactory implements Provider {
  private final PulsateDataManagerModule module;

  private final Provider<Application> applicationProvider;

  public PulsateDataManagerModule_ProvideAppDatabaseFactory(PulsateDataManagerModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PulsateAppDatabase get() {
    // The Application is fetched again each time, and no database is kept here.
    return provideAppDatabase(module, applicationProvider.get());
  }

  public static PulsateDataManagerModule_ProvideAppDatabaseFactory create(
      PulsateDataManagerModule module, Provider<Application> applicationProvider) {
    return new PulsateDataManagerModule_ProvideAppDatabaseFactory(module, applicationProvider);
  }

  public static PulsateAppDatabase provideAppDatabase(PulsateDataManagerModule instance,
      Application application) {
    // The module's database is passed through checkNotNullFromProvides before it is returned.
    PulsateAppDatabase database = instance.provideAppDatabase(application);
    // A null database throws NullPointerException here instead of being handed to the DAO
    // factories.
    Preconditions.checkNotNullFromProvides(database);
    return database;
  }
}
