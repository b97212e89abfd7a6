package app.di;

/**
 * Holds only the app-wide component for code that needs it without an activity scope.
 */
public final class ApplicationHolder {
  public final AppComponent singleton;

  public ApplicationHolder(AppComponent singleton) {
    this.singleton = singleton;
  }
}
