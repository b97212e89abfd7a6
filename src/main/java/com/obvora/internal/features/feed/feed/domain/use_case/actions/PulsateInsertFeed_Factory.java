/*
 * Supplies PulsateInsertFeed objects for injection: get() asks each stored provider for its repo,
 * the feed repo then the user repo, and passes both to newInstance, which calls the constructor.
 */
package com.obvora.internal.features.feed.feed.domain.use_case.actions;

import com.obvora.internal.data.room.user.PulsateUserRepo;
import com.obvora.internal.features.feed.feed.data.PulsateFeedRepo;

import javax.inject.Provider;
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PulsateInsertFeed_Factory implements Provider<PulsateInsertFeed> {
  // Read on every get() call rather than at construction, so the repo each new PulsateInsertFeed
  // receives is whatever this provider returns at that time.
  private final Provider<PulsateFeedRepo> repoProvider;

  private final Provider<PulsateUserRepo> userRepoProvider;

  public PulsateInsertFeed_Factory(Provider<PulsateFeedRepo> repoProvider,
      Provider<PulsateUserRepo> userRepoProvider) {
    this.repoProvider = repoProvider;
    this.userRepoProvider = userRepoProvider;
  }

  @Override
  public PulsateInsertFeed get() {
    return newInstance(repoProvider.get(), userRepoProvider.get());
  }

  public static PulsateInsertFeed_Factory create(Provider<PulsateFeedRepo> repoProvider,
      Provider<PulsateUserRepo> userRepoProvider) {
    return new PulsateInsertFeed_Factory(repoProvider, userRepoProvider);
  }

  // Bypasses the providers when both repos are already available; the parameter order must stay
  // repo, then userRepo, to match the constructor.
  public static PulsateInsertFeed newInstance(PulsateFeedRepo repo, PulsateUserRepo userRepo) {
    return new PulsateInsertFeed(repo, userRepo);
  }
}
