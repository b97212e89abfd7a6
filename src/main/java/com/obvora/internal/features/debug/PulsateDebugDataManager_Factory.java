/*
 * Supplies PulsateDebugDataManager objects, which need no dependencies, through a single shared
 * factory instance.
 */
package com.obvora.internal.features.debug;

import javax.inject.Provider;
public final class PulsateDebugDataManager_Factory implements Provider {
  @Override
  public PulsateDebugDataManager get() {
    return newInstance();
  }

  public static PulsateDebugDataManager_Factory create() {
    // Returns the holder's INSTANCE rather than a new factory; the holder class is initialised,
    // and INSTANCE built, on first use.
    return InstanceHolder.INSTANCE;
  }

  public static PulsateDebugDataManager newInstance() {
    return new PulsateDebugDataManager();
  }

  public static final class InstanceHolder {
    private static final PulsateDebugDataManager_Factory INSTANCE = new PulsateDebugDataManager_Factory();

    private InstanceHolder() {}
  }
}
