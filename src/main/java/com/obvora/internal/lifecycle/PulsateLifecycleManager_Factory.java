/*
 * Hands out PulsateLifecycleManager instances through javax.inject.Provider, and each get() builds
 * a new one.
 */
package com.obvora.internal.lifecycle;

import javax.inject.Provider;
/**
 * Builds a PulsateLifecycleManager; it has no dependencies.
 */
public final class PulsateLifecycleManager_Factory implements Provider {
  @Override
  public PulsateLifecycleManager get() {
    return newInstance();
  }

  public static PulsateLifecycleManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PulsateLifecycleManager newInstance() {
    return new PulsateLifecycleManager();
  }

  /**
   * Holder class, so the one shared factory is created on the first create() call.
   */
  private static final class InstanceHolder {
    private static final PulsateLifecycleManager_Factory INSTANCE = new PulsateLifecycleManager_Factory();
  }
}
