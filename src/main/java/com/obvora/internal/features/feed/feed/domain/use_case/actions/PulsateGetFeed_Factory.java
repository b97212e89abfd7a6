/*
 * Supplies PulsateGetFeed objects for injection: get() takes one PulsateFeedRepo and one
 * PulsateUserRepo from the held providers and passes them, in that order, to newInstance, which
 * calls the constructor.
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
public final class PulsateGetFeed_Factory implements Provider<PulsateGetFeed> {
  // Both providers are read on each get() call and never at construction, so each new object
  // receives whatever instances they hand out at that moment.
  private final Provider<PulsateFeedRepo> repoProvider;

  private final Provider<PulsateUserRepo> userRepoProvider;

  public PulsateGetFeed_Factory(Provider<PulsateFeedRepo> repoProvider,
      Provider<PulsateUserRepo> userRepoProvider) {
    this.repoProvider = repoProvider;
    this.userRepoProvider = userRepoProvider;
  }

  @Override
  public PulsateGetFeed get() {
    return newInstance(repoProvider.get(), userRepoProvider.get());
  }

  public static PulsateGetFeed_Factory create(Provider<PulsateFeedRepo> repoProvider,
      Provider<PulsateUserRepo> userRepoProvider) {
    return new PulsateGetFeed_Factory(repoProvider, userRepoProvider);
  }

  // Builds directly from instances already at hand; the argument order, repo then userRepo, must
  // match the constructor.
  public static PulsateGetFeed newInstance(PulsateFeedRepo repo, PulsateUserRepo userRepo) {
    return new PulsateGetFeed(repo, userRepo);
  }
}
