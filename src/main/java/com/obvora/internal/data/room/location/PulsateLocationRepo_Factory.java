package com.obvora.internal.data.room.location;

import mf.a_2;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PulsateLocationRepo_Factory implements a_2 {
  private final a_2<PulsateLocationDao> mPulsateLocationDaoProvider;

  public PulsateLocationRepo_Factory(a_2<PulsateLocationDao> mPulsateLocationDaoProvider) {
    this.mPulsateLocationDaoProvider = mPulsateLocationDaoProvider;
  }

  @Override
  public PulsateLocationRepo get() {
    return newInstance(mPulsateLocationDaoProvider.get());
  }

  public static PulsateLocationRepo_Factory create(
      a_2<PulsateLocationDao> mPulsateLocationDaoProvider) {
    return new PulsateLocationRepo_Factory(mPulsateLocationDaoProvider);
  }

  public static PulsateLocationRepo newInstance(PulsateLocationDao mPulsateLocationDao) {
    return new PulsateLocationRepo(mPulsateLocationDao);
  }
}
