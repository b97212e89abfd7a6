package com.obvora.internal.features.feed.feed.data;

import com.obvora.internal.features.feed.feed.data.room.PulsateFeedDao;

import mf.a_2;

/**
 * Factory for PulsateFeedRepo. The DAO is pulled from its provider on every get(), so each call
 * builds a new repo; whether the DAO is shared depends on how that provider is scoped.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PulsateFeedRepo_Factory implements a_2<PulsateFeedRepo> {
  private final a_2<PulsateFeedDao> mPulsateFeedDaoProvider;

  public PulsateFeedRepo_Factory(a_2<PulsateFeedDao> mPulsateFeedDaoProvider) {
    this.mPulsateFeedDaoProvider = mPulsateFeedDaoProvider;
  }

  @Override
  public PulsateFeedRepo get() {
    return newInstance(mPulsateFeedDaoProvider.get());
  }

  public static PulsateFeedRepo_Factory create(a_2<PulsateFeedDao> mPulsateFeedDaoProvider) {
    return new PulsateFeedRepo_Factory(mPulsateFeedDaoProvider);
  }

  // Direct construction with no provider lookup, for callers that already hold a DAO.
  public static PulsateFeedRepo newInstance(PulsateFeedDao mPulsateFeedDao) {
    return new PulsateFeedRepo(mPulsateFeedDao);
  }
}
