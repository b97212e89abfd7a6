package com.obvora.internal.features.user.use_case.cases.data;

import com.obvora.internal.data.room.PulsateAppDatabase;
import com.obvora.internal.data.room.user.PulsateUserRepo;

import mf.a_2;

/**
 * This factory needs the database as well as the repo. Each get builds a new PulsateUpdateUserData
 * from both providers.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PulsateUpdateUserData_Factory implements a_2<PulsateUpdateUserData> {
  private final a_2<PulsateAppDatabase> roomDatabaseProvider;

  private final a_2<PulsateUserRepo> repoProvider;

  public PulsateUpdateUserData_Factory(a_2<PulsateAppDatabase> roomDatabaseProvider,
      a_2<PulsateUserRepo> repoProvider) {
    this.roomDatabaseProvider = roomDatabaseProvider;
    this.repoProvider = repoProvider;
  }

  @Override
  public PulsateUpdateUserData get() {
    // The database is fetched before the repo, matching the constructor's parameter order. Neither
    // value is kept between calls.
    return newInstance(roomDatabaseProvider.get(), repoProvider.get());
  }

  public static PulsateUpdateUserData_Factory create(
      a_2<PulsateAppDatabase> roomDatabaseProvider, a_2<PulsateUserRepo> repoProvider) {
    return new PulsateUpdateUserData_Factory(roomDatabaseProvider, repoProvider);
  }

  public static PulsateUpdateUserData newInstance(PulsateAppDatabase roomDatabase,
      PulsateUserRepo repo) {
    return new PulsateUpdateUserData(roomDatabase, repo);
  }
}
