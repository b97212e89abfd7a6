/*
 * Supplies PulsateInsertUserAction objects, each built from a PulsateAppDatabase and a
 * PulsateUserRepo. The two providers are only stored at construction. get() asks the database
 * provider first, then the repo provider, and passes both to newInstance, so every call yields a
 * new action.
 */
package com.obvora.internal.features.user.use_case.cases.actions;

import com.obvora.internal.data.room.PulsateAppDatabase;
import com.obvora.internal.data.room.user.PulsateUserRepo;

import javax.inject.Provider;
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PulsateInsertUserAction_Factory implements Provider<PulsateInsertUserAction> {
  private final Provider<PulsateAppDatabase> roomDatabaseProvider;

  private final Provider<PulsateUserRepo> repoProvider;

  public PulsateInsertUserAction_Factory(Provider<PulsateAppDatabase> roomDatabaseProvider,
      Provider<PulsateUserRepo> repoProvider) {
    this.roomDatabaseProvider = roomDatabaseProvider;
    this.repoProvider = repoProvider;
  }

  @Override
  public PulsateInsertUserAction get() {
    // Arguments are evaluated left to right. If the database provider throws, the repo provider is
    // never called.
    return newInstance(roomDatabaseProvider.get(), repoProvider.get());
  }

  public static PulsateInsertUserAction_Factory create(
      Provider<PulsateAppDatabase> roomDatabaseProvider, Provider<PulsateUserRepo> repoProvider) {
    return new PulsateInsertUserAction_Factory(roomDatabaseProvider, repoProvider);
  }

  // Passes the database first and the repo second, matching the PulsateInsertUserAction
  // constructor order.
  public static PulsateInsertUserAction newInstance(PulsateAppDatabase roomDatabase,
      PulsateUserRepo repo) {
    return new PulsateInsertUserAction(roomDatabase, repo);
  }
}
