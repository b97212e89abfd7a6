/*
 * Supplies PulsateInsertMessages objects for injection: get() pulls one PulsateFeedRepo and one
 * PulsateUserRepo from the held providers and forwards them to newInstance, which calls the
 * constructor with them in that order.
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
public final class PulsateInsertMessages_Factory implements Provider<PulsateInsertMessages> {
  // Neither provider is touched at construction; both are queried anew on each get() call, so
  // sharing of repos between instances depends entirely on the providers.
  private final Provider<PulsateFeedRepo> repoProvider;

  private final Provider<PulsateUserRepo> userRepoProvider;

  public PulsateInsertMessages_Factory(Provider<PulsateFeedRepo> repoProvider,
      Provider<PulsateUserRepo> userRepoProvider) {
    this.repoProvider = repoProvider;
    this.userRepoProvider = userRepoProvider;
  }

  @Override
  public PulsateInsertMessages get() {
    return newInstance(repoProvider.get(), userRepoProvider.get());
  }

  public static PulsateInsertMessages_Factory create(Provider<PulsateFeedRepo> repoProvider,
      Provider<PulsateUserRepo> userRepoProvider) {
    return new PulsateInsertMessages_Factory(repoProvider, userRepoProvider);
  }

  // Direct construction from repos already at hand, skipping the providers; repo goes first and
  // userRepo second, as the constructor requires.
  public static PulsateInsertMessages newInstance(PulsateFeedRepo repo, PulsateUserRepo userRepo) {
    return new PulsateInsertMessages(repo, userRepo);
  }
}
