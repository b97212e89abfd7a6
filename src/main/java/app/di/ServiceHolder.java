/*
 * Service-scope builder: a Service must be set before build(), which checks it but hands the new
 * ServiceInjector only the app component.
 */
package app.di;

import android.app.Service;

import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.internal.Preconditions;

/**
 * Holds only the app-wide component for service-level code and builds the service injector.
 */
public final class ServiceHolder implements ServiceComponentBuilder {
  public final AppComponent singleton;

  public Service service;

  public ServiceHolder(AppComponent singleton) {
    this.singleton = singleton;
  }

  @Override
  public ServiceHolder service(Service service) {
    this.service = Preconditions.checkNotNull(service);
    return this;
  }

  @Override
  public ServiceInjector build() {
    // A missing service throws here; each successful build returns a new ServiceInjector.
    Preconditions.checkBuilderRequirement(service, Service.class);
    return new ServiceInjector(singleton);
  }
}
