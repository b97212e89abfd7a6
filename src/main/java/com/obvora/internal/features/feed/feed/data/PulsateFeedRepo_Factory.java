/*
 * Builds PulsateFeedRepo objects for injection: get() pulls a PulsateFeedDao from the held
 * provider on each call and passes it to newInstance, which calls the constructor.
 */
package com.obvora.internal.features.feed.feed.data;

import com.obvora.internal.features.feed.feed.data.room.PulsateFeedDao;

import javax.inject.Provider;
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PulsateFeedRepo_Factory implements Provider<PulsateFeedRepo> {
  // Asked once per get() call, so whether repos share one DAO depends on what this provider hands
  // out.
  private final Provider<PulsateFeedDao> mPulsateFeedDaoProvider;

  public PulsateFeedRepo_Factory(Provider<PulsateFeedDao> mPulsateFeedDaoProvider) {
    this.mPulsateFeedDaoProvider = mPulsateFeedDaoProvider;
  }

  @Override
  public PulsateFeedRepo get() {
    return newInstance(mPulsateFeedDaoProvider.get());
  }

  public static PulsateFeedRepo_Factory create(Provider<PulsateFeedDao> mPulsateFeedDaoProvider) {
    return new PulsateFeedRepo_Factory(mPulsateFeedDaoProvider);
  }

  // Static path for callers that already hold a DAO and need no provider.
  public static PulsateFeedRepo newInstance(PulsateFeedDao mPulsateFeedDao) {
    return new PulsateFeedRepo(mPulsateFeedDao);
  }
}
