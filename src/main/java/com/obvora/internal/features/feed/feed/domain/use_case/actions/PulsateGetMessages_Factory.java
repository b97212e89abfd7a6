/*
 * Supplies PulsateGetMessages objects for injection: each get() call reads a PulsateFeedRepo and a
 * PulsateUserRepo from the stored providers and hands both to newInstance, which invokes the
 * constructor.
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
public final class PulsateGetMessages_Factory implements Provider<PulsateGetMessages> {
  // The constructor only stores the providers; nothing is resolved until get() runs, and a fresh
  // pair of lookups happens on every call.
  private final Provider<PulsateFeedRepo> repoProvider;

  private final Provider<PulsateUserRepo> userRepoProvider;

  public PulsateGetMessages_Factory(Provider<PulsateFeedRepo> repoProvider,
      Provider<PulsateUserRepo> userRepoProvider) {
    this.repoProvider = repoProvider;
    this.userRepoProvider = userRepoProvider;
  }

  @Override
  public PulsateGetMessages get() {
    return newInstance(repoProvider.get(), userRepoProvider.get());
  }

  public static PulsateGetMessages_Factory create(Provider<PulsateFeedRepo> repoProvider,
      Provider<PulsateUserRepo> userRepoProvider) {
    return new PulsateGetMessages_Factory(repoProvider, userRepoProvider);
  }

  // Static construction path for callers that already hold both repos; it keeps repo first and
  // userRepo second, as the constructor expects.
  public static PulsateGetMessages newInstance(PulsateFeedRepo repo, PulsateUserRepo userRepo) {
    return new PulsateGetMessages(repo, userRepo);
  }
}
