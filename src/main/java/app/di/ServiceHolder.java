package app.di;

/**
 * Holds only the app-wide component for service-level code.
 */
public final class ServiceHolder {
  public final AppComponent singleton;

  public ServiceHolder(AppComponent singleton) {
    this.singleton = singleton;
  }
}
