package app.di;

/**
 * Pairs the app-wide component with one activity-retained injector so both can be handed on
 * together.
 */
public final class ComponentPair {
  public final AppComponent singleton;
  public final ActivityRetainedInjector activityRetained;

  /**
   * Stores both references as given; nothing is checked or copied.
   */
  public ComponentPair(AppComponent singleton, ActivityRetainedInjector activityRetained) {
    this.singleton = singleton;
    this.activityRetained = activityRetained;
  }
}
