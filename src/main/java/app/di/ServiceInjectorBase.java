package app.di;

import app.notifications.PushServiceInjector;

/**
 * Service-level contract for the push messaging injector.
 */
public abstract class ServiceInjectorBase implements PushServiceInjector, ye.a_2 {
}
