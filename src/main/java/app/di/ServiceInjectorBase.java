/*
 * Joins the push-service injection interface with Hilt's service component contracts;
 * ServiceInjector implements it.
 */
package app.di;

import app.notifications.PushServiceInjector;

public abstract class ServiceInjectorBase implements PushServiceInjector,
    dagger.hilt.android.components.ServiceComponent, dagger.hilt.internal.GeneratedComponent {
}
