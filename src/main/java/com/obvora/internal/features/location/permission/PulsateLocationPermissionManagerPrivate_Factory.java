/*
 * Supplies PulsateLocationPermissionManagerPrivate objects, which take no dependencies; create()
 * returns one shared factory, while get() and newInstance() build a new manager on every call.
 */
package com.obvora.internal.features.location.permission;

import javax.inject.Provider;
public final class PulsateLocationPermissionManagerPrivate_Factory implements Provider
 {
  @Override
  public PulsateLocationPermissionManagerPrivate get() {
    return newInstance();
  }

  public static PulsateLocationPermissionManagerPrivate_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PulsateLocationPermissionManagerPrivate newInstance() {
    return new PulsateLocationPermissionManagerPrivate();
  }

  public static final class InstanceHolder {
    /**
     * Created when InstanceHolder is first initialized, on the first create() call, and the JVM's
     * class initialization makes this a single instance even under concurrent callers.
     */
    private static final PulsateLocationPermissionManagerPrivate_Factory INSTANCE = new PulsateLocationPermissionManagerPrivate_Factory();

    private InstanceHolder() {}
  }
}
