package app.di;

/**
 * Keeps the app-wide component and the activity injector; the retained injector argument is
 * accepted but not stored.
 */
public final class ViewComponentHolder {
  public final AppComponent singleton;

  public final ActivityInjector activity;

  public ViewComponentHolder(AppComponent singleton, ActivityRetainedInjector activityRetained,
      ActivityInjector activity) {
    this.singleton = singleton;
    this.activity = activity;
  }
}
