package com.obvora.internal.features.feed.feed.domain.use_case.actions;

import com.obvora.internal.data.room.user.PulsateUserRepo;
import com.obvora.internal.features.feed.feed.data.PulsateFeedRepo;

import mf.a_2;

/**
 * Factory for PulsateInsertFeed. Every get() builds a new instance from whatever the feed-repo and
 * user-repo providers return at that moment.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PulsateInsertFeed_Factory implements a_2<PulsateInsertFeed> {
  private final a_2<PulsateFeedRepo> repoProvider;

  private final a_2<PulsateUserRepo> userRepoProvider;

  public PulsateInsertFeed_Factory(a_2<PulsateFeedRepo> repoProvider,
      a_2<PulsateUserRepo> userRepoProvider) {
    this.repoProvider = repoProvider;
    this.userRepoProvider = userRepoProvider;
  }

  @Override
  public PulsateInsertFeed get() {
    return newInstance(repoProvider.get(), userRepoProvider.get());
  }

  public static PulsateInsertFeed_Factory create(a_2<PulsateFeedRepo> repoProvider,
      a_2<PulsateUserRepo> userRepoProvider) {
    return new PulsateInsertFeed_Factory(repoProvider, userRepoProvider);
  }

  // Direct construction path. The parameter order is the feed repo followed by the user repo, as
  // the constructor expects.
  public static PulsateInsertFeed newInstance(PulsateFeedRepo repo, PulsateUserRepo userRepo) {
    return new PulsateInsertFeed(repo, userRepo);
  }
}
