package com.obvora.internal.features.feed.feed.domain.use_case.actions;

import com.obvora.internal.data.room.user.PulsateUserRepo;
import com.obvora.internal.features.feed.feed.data.PulsateFeedRepo;

import mf.a_2;

/**
 * Factory for PulsateInsertMessages. Each get() resolves both providers again and returns a fresh
 * use case; it keeps no state of its own.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PulsateInsertMessages_Factory implements a_2<PulsateInsertMessages> {
  private final a_2<PulsateFeedRepo> repoProvider;

  private final a_2<PulsateUserRepo> userRepoProvider;

  public PulsateInsertMessages_Factory(a_2<PulsateFeedRepo> repoProvider,
      a_2<PulsateUserRepo> userRepoProvider) {
    this.repoProvider = repoProvider;
    this.userRepoProvider = userRepoProvider;
  }

  @Override
  public PulsateInsertMessages get() {
    return newInstance(repoProvider.get(), userRepoProvider.get());
  }

  public static PulsateInsertMessages_Factory create(a_2<PulsateFeedRepo> repoProvider,
      a_2<PulsateUserRepo> userRepoProvider) {
    return new PulsateInsertMessages_Factory(repoProvider, userRepoProvider);
  }

  // Constructs the use case from resolved dependencies, with the feed repo first and then the user
  // repo.
  public static PulsateInsertMessages newInstance(PulsateFeedRepo repo, PulsateUserRepo userRepo) {
    return new PulsateInsertMessages(repo, userRepo);
  }
}
