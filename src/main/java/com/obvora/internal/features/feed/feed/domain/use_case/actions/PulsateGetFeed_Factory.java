package com.obvora.internal.features.feed.feed.domain.use_case.actions;

import com.obvora.internal.data.room.user.PulsateUserRepo;
import com.obvora.internal.features.feed.feed.data.PulsateFeedRepo;

import mf.a_2;

/**
 * Factory for PulsateGetFeed. Each get() pulls a feed repo and a user repo from their providers
 * and returns a new use-case instance.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PulsateGetFeed_Factory implements a_2<PulsateGetFeed> {
  private final a_2<PulsateFeedRepo> repoProvider;

  private final a_2<PulsateUserRepo> userRepoProvider;

  public PulsateGetFeed_Factory(a_2<PulsateFeedRepo> repoProvider,
      a_2<PulsateUserRepo> userRepoProvider) {
    this.repoProvider = repoProvider;
    this.userRepoProvider = userRepoProvider;
  }

  @Override
  public PulsateGetFeed get() {
    return newInstance(repoProvider.get(), userRepoProvider.get());
  }

  public static PulsateGetFeed_Factory create(a_2<PulsateFeedRepo> repoProvider,
      a_2<PulsateUserRepo> userRepoProvider) {
    return new PulsateGetFeed_Factory(repoProvider, userRepoProvider);
  }

  // Argument order matters: the feed repo comes first, then the user repo, matching the
  // constructor.
  public static PulsateGetFeed newInstance(PulsateFeedRepo repo, PulsateUserRepo userRepo) {
    return new PulsateGetFeed(repo, userRepo);
  }
}
