/*
 * Supplies PulsateUpdateUserData objects that need both a PulsateAppDatabase and a
 * PulsateUserRepo. Construction or create only records the providers. Every get() resolves the
 * database provider and then the repo provider, and hands both values to newInstance for a new use
 * case.
 */
package com.obvora.internal.features.user.use_case.cases.data;

import com.obvora.internal.data.room.PulsateAppDatabase;
import com.obvora.internal.data.room.user.PulsateUserRepo;

import javax.inject.Provider;
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PulsateUpdateUserData_Factory implements Provider<PulsateUpdateUserData> {
  private final Provider<PulsateAppDatabase> roomDatabaseProvider;

  private final Provider<PulsateUserRepo> repoProvider;

  public PulsateUpdateUserData_Factory(Provider<PulsateAppDatabase> roomDatabaseProvider,
      Provider<PulsateUserRepo> repoProvider) {
    this.roomDatabaseProvider = roomDatabaseProvider;
    this.repoProvider = repoProvider;
  }

  @Override
  public PulsateUpdateUserData get() {
    // Left-to-right evaluation means a failure in the database provider stops the call before the
    // repo provider runs.
    return newInstance(roomDatabaseProvider.get(), repoProvider.get());
  }

  public static PulsateUpdateUserData_Factory create(
      Provider<PulsateAppDatabase> roomDatabaseProvider, Provider<PulsateUserRepo> repoProvider) {
    return new PulsateUpdateUserData_Factory(roomDatabaseProvider, repoProvider);
  }

  // The database comes first and the repo second, in the same order as the PulsateUpdateUserData
  // constructor.
  public static PulsateUpdateUserData newInstance(PulsateAppDatabase roomDatabase,
      PulsateUserRepo repo) {
    return new PulsateUpdateUserData(roomDatabase, repo);
  }
}
